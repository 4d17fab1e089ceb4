/*
 * Stores inspections in an injected Realm and uploads them through InspectionApi. Writes run
 * inside executeTransaction. Reads return objects managed by that Realm instance, and getCopy
 * detaches one so it can be used outside a transaction.
 */
package com.jalritia.inspectionrounds.domain.repository

import android.content.Context
import android.provider.Settings
import com.jalritia.inspectionrounds.domain.api.InspectionApi
import com.jalritia.inspectionrounds.domain.dto.Inspection
import com.jalritia.inspectionrounds.utils.ByteArrayExt
import dagger.hilt.android.qualifiers.ApplicationContext
import io.realm.Realm
import retrofit2.Response
import javax.inject.Inject

class InspectionRepositoryImpl @Inject constructor(
    private val realm: Realm,
    private val inspectionApi: InspectionApi,
    @ApplicationContext private val context: Context
) : InspectionRepository {

    override suspend fun postInspection(inspection: Inspection): Response<String> {
        // The device's ANDROID_ID identifies the sender; a null result is sent as an empty string.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Nulls become empty strings, so every part is always present. Date and time are joined
        // with one space into detect_date, and the image bytes are encoded with
        // ByteArrayExt.toBase64Image.
        return inspectionApi.postInspection(
            image = inspection.image?.let { image ->
                ByteArrayExt.toBase64Image(image)
            } ?: "",
            date = "${inspection.date} ${inspection.time}",
            deviceId = deviceId.orEmpty(),
            qrClientId = inspection.cl.orEmpty(),
            qrLocationId = inspection.loc.orEmpty(),
            qrEquipmentId = inspection.equip.orEmpty(),
            qrDisplayId = inspection.ds.orEmpty(),
            value = inspection.text.orEmpty(),
            confidence = inspection.confidence?.toString().orEmpty(),
            valueManual = inspection.valueManual.orEmpty(),
            valueFinal = inspection.valueFinal.orEmpty()
        )
    }

    override fun copyOrUpdateInspection(inspection: Inspection) {
        // copyToRealmOrUpdate returns a managed copy, which is dropped here; an unmanaged argument
        // stays unmanaged.
        realm.executeTransaction {
            it.copyToRealmOrUpdate(inspection)
        }
    }

    override fun addOrUpdateInspection(inspection: Inspection) {
        // insertOrUpdate writes the row without creating a managed object for the caller.
        realm.executeTransaction {
            it.insertOrUpdate(inspection)
        }
    }

    override fun removeInspection(inspection: Inspection) {
        // deleteFromRealm requires a managed, valid object from this Realm and must run inside the
        // transaction.
        realm.executeTransaction {
            inspection.deleteFromRealm()
        }
    }

    override fun getAllInspections(): List<Inspection> {
        // Returns live RealmResults, readable only on the thread that owns this Realm.
        return realm.where(Inspection::class.java).findAll()
    }

    override fun getCopy(inspection: Inspection): Inspection {
        // Returns an unmanaged copy; changes to it reach the database only when it is saved again.
        return realm.copyFromRealm(inspection)
    }

    override fun removeAllInspections() {
        realm.executeTransaction {
            realm.delete(Inspection::class.java)
        }
    }

    override fun getInspectionById(id: String): Inspection? {
        // The id is the primary key, so there is at most one match, or null when none exists.
        return realm.where(Inspection::class.java).equalTo("id", id).findFirst()
    }
}
