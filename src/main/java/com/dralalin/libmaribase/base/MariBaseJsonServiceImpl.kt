/*
 * Exposes Gson-based JSON conversion to ARouter as its SerializationService. Each method forwards
 * to GsonUtils, and init needs no setup.
 */
package com.dralalin.libmaribase.base

import android.content.Context
import app.util.store.GsonUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import java.lang.reflect.Type

/**
 * ARouter finds this service through this route path.
 */
@Route(path = "/service_bean/datas_bean")
class MariBaseJsonServiceImpl : SerializationService {
    override fun init(context: Context?) {}
    override fun <T> json2Object(input: String, clazz: Class<T>): T? { return GsonUtils.fromJson(input, clazz) }
    override fun object2Json(instance: Any): String { return GsonUtils.toJson(instance) }
    override fun <T> parseObject(input: String, clazz: Type): T? { return GsonUtils.fromJsonType(input, clazz) }
}
