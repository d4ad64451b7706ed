/*
 * Holds one mutable intro string, empty by default, returned by introduction updates.
 */
package com.dralalin.modulemarimine.data.model

class MariUserIntroduction {
    var intro:String = ""
}
