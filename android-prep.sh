#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR to target/aar/ (compile+runtime scope) and target/aar-test/ (test scope).
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) -> target/classes resp. target/test-classes
#  2. aapt: app res + AAR res -> target/resources.ap_ + R.java for the app and every AAR package
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -eu
# what AGP would inject from build.gradle (namespace, minSdk, targetSdk)
APP_PKG=${APP_PKG:-com.tatacapital.moneyfy} MIN_SDK=${MIN_SDK:-23} TARGET_SDK=${TARGET_SDK:-34}
B=$(pwd)/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prep.sh: run 'apt-get install -y aapt android-framework-res'" >&2; exit 1
fi

unjar() { # $1: dir with *.aar, $2: class output dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    if [ ! -f "$a" ]; then continue; fi
    d=${a%.aar}
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unjar "$B/aar" "$B/classes"
unjar "$B/aar-test" "$B/test-classes"

RES="" PKGS=""
for d in "$B"/aar/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    # aapt (v1) does not know the aapt2 shorthand <id name="x"/>
    find "${d}res" -path '*/values*/*.xml' -exec sed -i 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#g' {} +
    RES="$RES -S ${d}res"
  fi
  # every AAR with a non-empty R.txt gets its own R class (same ids as the app's R)
  if [ -s "${d}R.txt" ]; then
    PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)"
  fi
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)

# "merged" manifest: add package= and <uses-sdk> if missing, as AGP does (without <uses-sdk>
# Robolectric runs the app with targetSdk 24). aapt insists on the name AndroidManifest.xml.
M="$B/manifest/AndroidManifest.xml"
mkdir -p "$B/manifest"
cp src/main/AndroidManifest.xml "$M"
grep -q 'package=' "$M" || sed -i "0,/<manifest/s//<manifest package=\"$APP_PKG\"/" "$M"
grep -q '<uses-sdk' "$M" || sed -i \
  "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    <application/" "$M"

GEN="$B/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$M" -S src/main/res $RES \
  -I "$FW" -F "$B/resources.ap_" -J "$GEN" ${PKGS:+--extra-packages "$PKGS"}

mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$M
android_resource_apk=$B/resources.ap_
android_custom_package=$APP_PKG
PROPS
