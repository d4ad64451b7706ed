/*
 * Three integer counters, all starting at zero, with no behavior.
 */
package com.dralalin.libmarigift.data.model

class AnimInfo {
    var currentCount = 0
    var totalCount = 0
    var startCount = 0
}
