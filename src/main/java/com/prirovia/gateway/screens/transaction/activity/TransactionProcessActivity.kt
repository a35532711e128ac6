package com.prirovia.gateway.screens.transaction.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen a transaction goes on in, started with its "url", "intentType" and "userAgreed".
 */
class TransactionProcessActivity : AppCompatActivity()
