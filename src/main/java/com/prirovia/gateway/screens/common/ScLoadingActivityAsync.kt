package com.prirovia.gateway.screens.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * State is held in companion maps keyed by the "ACTIVITY_IDENTIFIER" extra, shared across all
 * instances.
 */
internal class ScLoadingActivityAsync<VB: ViewBinding, PROPS, RESULT> : AppCompatActivity() {

  companion object {
    private val continuations by lazy { HashMap<Int, Continuation<Any?>>() }
    private val creationHooks by lazy {
      HashMap<
        Int,
        (ScLoadingActivityAsync<*, *, *>) -> Unit,
        >()
    }
    private val bindings by lazy { HashMap<Int, Any>() }
    private val propsById by lazy { HashMap<Int, Any>() }
    private val renderers by lazy { HashMap<Int, Any>() }
  }

  val binding: VB
    get() {
      @Suppress("UNCHECKED_CAST")
      return bindings[activityId] as VB
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The hook runs before binding is read, so the binding for this id must exist by then.
    creationHooks[activityId]?.invoke(this)
    setContentView(binding.root)
    super.onCreate(savedInstanceState)
    lifecycleScope.launch(Dispatchers.Main) {
      @Suppress("UNCHECKED_CAST")
      val result = (renderers[activityId] as suspend (VB, PROPS?) -> RESULT)(
        binding, propsById[activityId]!! as PROPS)
      @Suppress("unchecked_cast")
      continuations[activityId]?.resume(result)
      // Only the continuation and props are removed once the result is delivered.
      continuations.remove(activityId)
      propsById.remove(activityId)
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
      finish()
    }
  }

  val activityId
    get() = intent.getIntExtra("ACTIVITY_IDENTIFIER", -1)
}
