/*
 * Wraps a nullable banner list, which is null when none is given.
 */
package com.dralalin.modulemarihome.data.model

class MariBannerListModel (var bannerList: List<MariBannerModel>? = null)
