package com.prirovia.gateway.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.prirovia.gateway.data.models.PriroviaTransaction
import java.lang.reflect.Type

/**
 * This class consists of the [TypeAdapter] used for [TypeToken] objects that require the use of custom type parsers,
 * such as the model class [PriroviaTransaction], which uses [PriroviaTransactionDeserializer] to deserialize the
 * [PriroviaTransaction] object.
 */
internal object TypeAdapters {
  /**
   * This deserializer of type [PriroviaTransaction] makes the object less complex by removing its dependence on the
   * "data" field.
   */
  internal object PriroviaTransactionDeserializer : JsonDeserializer<PriroviaTransaction> {
    /**
     * This deserializes the [PriroviaTransaction] object.
     *
     * Since the [PriroviaTransaction] consists of a "data" object holding the response of the prirovia transaction API call,
     * we shift the "data" object into the "success" object to reduce the usage as complexity of the code.
     */
    override fun deserialize(
      json: JsonElement?,
      typeOfT: Type?,
      context: JsonDeserializationContext?,
    ): PriroviaTransaction {
      // A fresh Gson without this deserializer is used, so parsing does not recurse back into it.
      Gson()
        .fromJson(json, PriroviaTransaction::class.java)
        .let {
          // If "success" or its "data" is absent or not a JSON object, a cast fails and
          // deserialization throws.
          val successFlag = it.success as MutableMap<String, Any?>
          val data = successFlag["data"] as MutableMap<String, Any?>
          // Keys of "data" overwrite same-named keys in "success"; {"data":{"a":1}} becomes
          // {"a":1,"data":null}.
          successFlag.putAll(data)
          successFlag["data"] = null
          return it.copy(success = successFlag)
        }
    }
  }
}
