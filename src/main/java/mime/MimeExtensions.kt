/*
 * Maps the MIME types the web client downloads to the file extension used to name a saved file.
 */
package mime

/** File extensions of the MIME types the web client hands out for download. */
object MimeExtensions {
    /**
     * Keys are exact lowercase type strings. A type with parameters such as a charset, or one not
     * listed, gets null from a lookup and needs its own fallback.
     */
    val mimeToExtension: Map<String, String> = mapOf(
        "image/jpeg" to "jpg",
        "image/png" to "png",
        "image/gif" to "gif",
        "image/webp" to "webp",
        "video/mp4" to "mp4",
        "video/3gpp" to "3gp",
        "video/webm" to "webm",
        "audio/mpeg" to "mp3",
        "audio/ogg" to "ogg",
        "audio/mp4" to "m4a",
        "audio/aac" to "aac",
        "application/pdf" to "pdf",
        "text/plain" to "txt",
        "application/zip" to "zip",
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
        "application/vnd.ms-excel" to "xls",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
        "application/vnd.ms-powerpoint" to "ppt",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx"
    )
}
