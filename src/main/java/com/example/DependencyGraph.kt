/*
 * Component.inject gives the activity a fresh ViewModelProviderFactory holding the application
 * context, not the activity itself.
 */
package com.example

import com.prirovia.gateway.screens.common.ComplianceDialogActivity

/**
 * The gateway's hand-written dependency graph.
 */
object DependencyGraph {

    fun instance() = this

    fun component() = Component

    object Component {
        fun inject(activity: ComplianceDialogActivity) {
            activity.appViewModelFactory = ViewModelProviderFactory(activity.applicationContext)
        }
    }
}
