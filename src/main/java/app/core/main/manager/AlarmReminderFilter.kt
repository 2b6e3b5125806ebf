/*
 * A Realm query clause, usable wherever a query lambda is taken, that keeps only reminders whose
 * type is RemindBean.TYPE_ALARM.
 */
package app.core.main.manager

import com.dradanor.orunningplus.bean.RemindBean
import io.realm.RealmQuery

/** The alarm reminders (Java: AlarmReminderFilter.INSTANCE). */
object AlarmReminderFilter : (RealmQuery<RemindBean>) -> Unit {
    override fun invoke(query: RealmQuery<RemindBean>) {
        query.equalTo("type", RemindBean.TYPE_ALARM)
    }
}
