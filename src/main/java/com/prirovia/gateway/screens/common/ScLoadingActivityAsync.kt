/*
 * Turns showing a screen into a suspending call. start saves an inflate hook, the props, the
 * renderer and the caller's continuation in companion maps under a new id, then launches this
 * activity with that id as an intent extra. onCreate reads the id back, inflates and shows the
 * binding, runs the renderer on the main dispatcher, resumes the caller with its result, drops
 * every map entry for the id and finishes. start fills the maps before calling startActivity,
 * because onCreate looks them up.
 */
package com.prirovia.gateway.screens.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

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
    /**
     * Incremented before use, so the first start call gets id 1 and later calls get 2, 3 and so
     * on.
     */
    private var lastId = 0

    /**
     * Shows the screen with the binding that [inflate] makes, runs [renderer] on it with [props],
     * and returns the renderer's result once the screen has finished.
     */
    suspend fun <VB : ViewBinding, PROPS : Any, RESULT> start(
      context: Context,
      inflate: (LayoutInflater) -> VB,
      props: PROPS,
      renderer: suspend (VB, PROPS?) -> RESULT,
    ): RESULT = suspendCoroutine { continuation ->
      val id = ++lastId
      // Inflation waits in a hook because it needs the activity's layoutInflater, which only
      // exists once onCreate runs.
      creationHooks[id] = { bindings[id] = inflate(it.layoutInflater) }
      propsById[id] = props
      renderers[id] = renderer
      @Suppress("UNCHECKED_CAST")
      continuations[id] = continuation as Continuation<Any?>
      // A context that is not an Activity cannot start an activity unless FLAG_ACTIVITY_NEW_TASK
      // is added.
      context.startActivity(
        Intent(context, ScLoadingActivityAsync::class.java).putExtra("ACTIVITY_IDENTIFIER", id)
          .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }
  }

  /**
   * Returns the binding the creation hook stored for this id, so it is only usable after that hook
   * runs in onCreate.
   */
  val binding: VB
    get() {
      @Suppress("UNCHECKED_CAST")
      return bindings[activityId] as VB
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    creationHooks[activityId]?.invoke(this)
    setContentView(binding.root)
    super.onCreate(savedInstanceState)
    lifecycleScope.launch(Dispatchers.Main) {
      @Suppress("UNCHECKED_CAST")
      val result = (renderers[activityId] as suspend (VB, PROPS?) -> RESULT)(
        binding, propsById[activityId]!! as PROPS)
      // The caller's suspended start call resumes here with the renderer's value.
      @Suppress("unchecked_cast")
      continuations[activityId]?.resume(result)
      // Everything held for this id is removed once the result is delivered.
      continuations.remove(activityId)
      propsById.remove(activityId)
      bindings.remove(activityId)
      renderers.remove(activityId)
      creationHooks.remove(activityId)
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
      finish()
    }
  }

  /**
   * Returns -1 when the extra is missing, and start never hands out -1.
   */
  val activityId
    get() = intent.getIntExtra("ACTIVITY_IDENTIFIER", -1)
}
