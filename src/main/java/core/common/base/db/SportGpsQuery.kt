package core.common.base.db

import com.dradanor.orunningplus.bean.GpsBean
import io.realm.RealmQuery

/** The track points of one sport (SportBean.id). */
class SportGpsQuery(private val sportId: Long) : (RealmQuery<GpsBean>) -> Unit {
    override fun invoke(query: RealmQuery<GpsBean>) {
        query.equalTo("sportId", sportId)
    }
}
