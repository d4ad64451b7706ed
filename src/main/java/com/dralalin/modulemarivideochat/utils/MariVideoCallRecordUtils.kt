/*
 * Keeps the call records as one JSON array string in KvStore, under the key that getUserKey builds
 * from SP_VIDEO_CALL_RECORD. saveRecord drops records with the same channelId, appends the new one
 * and writes the whole array back, so each channel has at most one record and the newest is last.
 */
package com.dralalin.modulemarivideochat.utils

import androidx.annotation.Keep
import app.util.store.GsonUtils
import app.util.store.KvStore
import com.google.gson.reflect.TypeToken
import com.dralalin.modulemarivideochat.data.model.MariVideoCallRecordModel

object MariVideoCallRecordUtils {

    @Keep
    const val SP_VIDEO_CALL_RECORD = "sp_video_call_record"

    fun clearRecords() {
        KvStore.putString(KvStore.getUserKey(SP_VIDEO_CALL_RECORD), "")
    }

    fun createRecord(channelId: String, duration: Long): MariVideoCallRecordModel {
        // channelId must parse as an Int, or toInt throws NumberFormatException, and the record's
        // time is taken as now.
        return MariVideoCallRecordModel(channelId.toInt(), System.currentTimeMillis(), duration)
    }

    fun getRecords(): ArrayList<MariVideoCallRecordModel> {
        val json = KvStore.getString(KvStore.getUserKey(SP_VIDEO_CALL_RECORD))
        // clearRecords stores an empty string, which lands here and yields an empty list.
        if (json.isEmpty()) {
            return ArrayList()
        }
        val type = object : TypeToken<ArrayList<MariVideoCallRecordModel>>() {}.type
        return GsonUtils.fromJsonType<ArrayList<MariVideoCallRecordModel>>(json, type) ?: ArrayList()
    }

    /**
     * Nothing is written back here; only saveRecord persists the filtered list.
     */
    fun removeRecord(model: MariVideoCallRecordModel): ArrayList<MariVideoCallRecordModel> {
        val list = getRecords()
        // iterate backwards so removals don't shift the indices still to be visited
        for (i in list.indices.reversed()) {
            if (list[i].channelId == model.channelId) {
                list.removeAt(i)
            }
        }
        return list
    }

    fun saveRecord(bean: MariVideoCallRecordModel) {
        val list = removeRecord(bean)
        list.add(bean)
        KvStore.putString(KvStore.getUserKey(SP_VIDEO_CALL_RECORD), GsonUtils.toJson(list))
    }
}
