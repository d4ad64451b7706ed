/*
 * Empty class with no fields, constructor parameters or methods.
 */
package com.dralalin.modulemarihome.data.model

class MariVideoAdModel
