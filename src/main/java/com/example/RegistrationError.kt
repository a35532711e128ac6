package com.example

/**
 * Why a component could not take part in a job, and which component it was.
 */
class RegistrationError(message: String, val ownerClass: Class<*>) : Exception(message)
