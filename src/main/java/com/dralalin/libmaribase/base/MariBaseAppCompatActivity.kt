package com.dralalin.libmaribase.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen of the app.
 */
open class MariBaseAppCompatActivity : AppCompatActivity()
