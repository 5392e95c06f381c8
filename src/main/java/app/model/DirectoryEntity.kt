package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

//房间对象
@Entity(tableName = "directory")
data class DirectoryEntity(
    @ColumnInfo @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo val documentUri: String,
    @ColumnInfo val filename: String,
    @ColumnInfo val mimeType: String,
    @ColumnInfo val lastModified: Long,
    @ColumnInfo val size: Long
)
