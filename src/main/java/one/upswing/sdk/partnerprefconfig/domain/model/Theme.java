/*
 * Holds four colour strings for the UI, set once in the constructor and read through getters;
 * values are stored exactly as given, with no parsing or format check.
 */
package one.upswing.sdk.partnerprefconfig.domain.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Theme {

    /**
     * Background colour
     */
    @SerializedName("background")
    private final String background;
    /**
     * Button background colour
     */
    @SerializedName("btnBgColor")
    private final String btnBgColor;
    /**
     * Button text colour
     */
    @SerializedName("btnTextColor")
    private final String btnTextColor;
    /**
     * Text colour
     */
    @SerializedName("textColor")
    private final String textColor;

    /**
     * Argument order differs from field order: background comes third here, not first, so passing
     * arguments in field order silently mixes the colours.
     */
    public Theme(String btnBgColor, String btnTextColor, String background, String textColor) {
        this.btnBgColor = btnBgColor;
        this.btnTextColor = btnTextColor;
        this.background = background;
        this.textColor = textColor;
    }

    public final String getBackground() {
        return this.background;
    }

    public final String getBtnBgColor() {
        return this.btnBgColor;
    }

    public final String getBtnTextColor() {
        return this.btnTextColor;
    }

    public final String getTextColor() {
        return this.textColor;
    }
}
