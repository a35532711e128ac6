/*
 * Always builds a GatewayViewModel whatever class is asked for, so requesting another ViewModel
 * type throws ClassCastException.
 */
package com.example

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelProviderFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(GatewayViewModel(context))!!
}
