/*
 * Wraps a nullable ArrayList of ad items, so a null list differs from an empty one.
 */
package com.dralalin.modulemarivideochat.data.model

import java.util.ArrayList

data class MariVideoAdModel(val list: ArrayList<MariVideoAdItem>?)
