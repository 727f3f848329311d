/*
 * Defines the two image-kind constants and a source-only IntDef, so lint flags any other int
 * passed where an image kind is expected.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share.ext

import androidx.annotation.IntDef

const val POSTER = 0 //海报
const val BUSINESS_CARD = 1 //名片

/**
 * 限定只能传POSTER和BUSINESS_CARD
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@IntDef(POSTER, BUSINESS_CARD)
annotation class ImageType
