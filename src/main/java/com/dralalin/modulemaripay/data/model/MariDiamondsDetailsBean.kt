/*
 * Model class with no members or body.
 */
package com.dralalin.modulemaripay.data.model

class MariDiamondsDetailsBean
