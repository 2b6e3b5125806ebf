package app.shared.core.database

import com.dradanor.orunningplus.bean.ECGBean
import io.realm.RealmQuery
import java.util.Date

/** The ECG records of one band at one instant. */
class EcgQueryFilter(private val address: String?, private val date: Date) : (RealmQuery<ECGBean>) -> Unit {
    override fun invoke(query: RealmQuery<ECGBean>) {
        query.equalTo("address", address).equalTo("date", date)
    }
}
