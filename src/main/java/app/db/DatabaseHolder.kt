/*
 * Keeps the single Room database file directory.db, built from the app context in a holder made by
 * LazyFactory, and reaches the database's download DAO through that holder.
 */
package app.db

import androidx.room.Room
import com.wa.scan.web.dual.app.App
import com.wa.scan.web.dual.app.dao.DirectoryDataBase
import util.LazyFactory
import util.LazyValue

object DatabaseHolder {

    @JvmField
    val db: LazyValue<DirectoryDataBase> = LazyFactory.create {
        Room.databaseBuilder(App.context, DirectoryDataBase::class.java, "directory.db").build()
    }

    /** The DAO of [db], opened on first use. */
    val downloadDao: DownloadDao get() = db.value.lazyDao.value
}
