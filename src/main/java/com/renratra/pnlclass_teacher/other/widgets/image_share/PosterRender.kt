/*
 * Builds a shareable poster view from an OrganPosterBean by inflating a layout once and filling
 * its text and image views. render() does all the filling inside an RxJava Observable subscribed
 * on the IO scheduler. It emits the single inflated view and completes, or forwards any Throwable
 * to onError. Missing or blank fields hide their views: GONE collapses a view's space, and
 * INVISIBLE keeps it so the layout does not shift. Because rlInfo is lazily created once per
 * instance, a second render() call refills and re-emits the same view object.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renratra.pnlclass_teacher.R
import com.renratra.pnlclass_teacher.bean.OrganPosterBean
import rx.Observable
import rx.schedulers.Schedulers

/**
 * One instance renders one bean; infoRepo is read on every render() call, so changes to the bean
 * show up on the next call.
 */
class PosterRender(private val context: Context, private val infoRepo: OrganPosterBean) {
    /**
     * 视图
     */
    private val rlInfo: View by lazy { inflate() }

    private val imageLoader : ImageLoader by lazy {  GlideLoader() }

    /**
     * 渲染Poster
     */
    fun render(): Observable<View> {
        // Every step sits inside the try block, so a failure such as a missing asset font or image
        // error reaches subscribers through onError instead of crashing the caller.
        return Observable.create<View> {
            try {
            rlInfo.findViewById<TextView>(R.id.poster_organ_slogan).setTypeface(
                    Typeface.MONOSPACE, Typeface.BOLD)
            rlInfo.findViewById<TextView>(R.id.poster_organ_name).apply {
                text = infoRepo.organName
                // The font is loaded from assets on every render. If the file is absent,
                // createFromAsset throws, and the poster fails through onError.
                typeface = Typeface.createFromAsset(context.assets, "poster_hanti.ttf")
            }
            rlInfo.findViewById<TextView>(R.id.trainer_stu).setTypeface(Typeface.DEFAULT_BOLD,
                    Typeface.BOLD)
            // split never returns an empty list: an empty tags string gives [""], which takes the
            // size-1 branch, where the blank first tag is hidden as GONE. With "a,b,c,d" the else
            // branch shows a, b and c and ignores d.
            infoRepo.tags.split(",").apply {
                when (size) {
                    0 -> {
                        rlInfo.findViewById<TextView>(R.id.course_tag1).visibility = View.GONE
                        rlInfo.findViewById<TextView>(R.id.course_tag2).visibility = View.GONE
                        rlInfo.findViewById<TextView>(R.id.course_tag3).visibility = View.GONE
                    }

                    1 -> {
                        rlInfo.findViewById<TextView>(R.id.course_tag1).apply {
                            textViewInflateBoldStyle(this, get(0))

                        }
                        rlInfo.findViewById<TextView>(R.id.course_tag2).visibility = View.GONE
                        rlInfo.findViewById<TextView>(R.id.course_tag3).visibility = View.GONE
                    }

                    2 -> {
                        rlInfo.findViewById<TextView>(R.id.course_tag1).apply {
                            textViewInflateBoldStyle(this, get(0))
                        }
                        rlInfo.findViewById<TextView>(R.id.course_tag2).apply {
                            textViewInflateBoldStyle(this, get(1))
                        }
                        rlInfo.findViewById<TextView>(R.id.course_tag3).visibility = View.GONE
                    }

                    else -> {
                        rlInfo.findViewById<TextView>(R.id.course_tag1).apply {
                            textViewInflateBoldStyle(this, get(0))
                        }
                        rlInfo.findViewById<TextView>(R.id.course_tag2).apply {
                            textViewInflateBoldStyle(this, get(1))
                        }
                        rlInfo.findViewById<TextView>(R.id.course_tag3).apply {
                            textViewInflateBoldStyle(this, get(2))
                        }
                    }
                }
            }
            // A null teacher list skips this block entirely, leaving the teacher views as the
            // layout defines them. Only the first two teachers are ever shown.
            infoRepo.teaList?.apply {
                when (size) {
                    0 -> {
                        rlInfo.findViewById<ImageView>(R.id.poster_teach01).visibility = View.GONE
                        rlInfo.findViewById<ImageView>(R.id.poster_teach02).visibility = View.GONE
                        rlInfo.findViewById<TextView>(R.id.teacher_name1).visibility = View.GONE
                        rlInfo.findViewById<TextView>(R.id.teacher_name2).visibility = View.GONE
                        // The tag views use INVISIBLE rather than GONE, so they still reserve
                        // their space while names and photos collapse.
                        rlInfo.findViewById<TextView>(R.id.teacher1_tag1).visibility = View.INVISIBLE
                        rlInfo.findViewById<TextView>(R.id.teacher1_tag2).visibility = View.INVISIBLE
                        rlInfo.findViewById<TextView>(R.id.teacher2_tag1).visibility = View.INVISIBLE
                        rlInfo.findViewById<TextView>(R.id.teacher2_tag2).visibility = View.INVISIBLE
                        rlInfo.findViewById<RoundImageView>(R.id.poster_teach_icon01).visibility = View.GONE
                        rlInfo.findViewById<RoundImageView>(R.id.poster_teach_icon02).visibility = View.GONE
                    }

                    1 -> {
                        teacher1Inflate(get(0))
                        rlInfo.findViewById<ImageView>(R.id.poster_teach02).visibility = View.GONE
                        rlInfo.findViewById<RoundImageView>(R.id.poster_teach_icon02).visibility = View.GONE
                        rlInfo.findViewById<TextView>(R.id.teacher_name2).visibility = View.GONE
                        rlInfo.findViewById<TextView>(R.id.teacher2_tag1).visibility = View.INVISIBLE
                        rlInfo.findViewById<TextView>(R.id.teacher2_tag2).visibility = View.INVISIBLE
                    }

                    else -> {
                        teacher1Inflate(get(0))
                        teacher2Inflate(get(1))
                    }
                }
            }
            // Only the first course is shown. A null list leaves the course views untouched, while
            // an empty list hides them.
            infoRepo.courseList?.apply {
                if (size == 0) {
                    rlInfo.findViewById<ImageView>(R.id.package_icon).visibility = View.GONE
                    rlInfo.findViewById<TextView>(R.id.course_name).visibility = View.GONE
                    rlInfo.findViewById<TextView>(R.id.course_price).visibility = View.GONE
                } else {
                    // With a null image the package icon keeps whatever the layout gives it, while
                    // the name and price are still filled.
                    if (get(0).img != null)
                        rlInfo.findViewById<ImageView>(R.id.package_icon).apply {
                            setImageBitmap(imageLoader.loadImage(context, get(0).img))

                        }
                    rlInfo.findViewById<TextView>(R.id.course_name).apply {
                        textViewInflateBold(this, get(0).name)
                    }
                    // Shows the price with a yuan prefix, for example payPrice 99 gives "¥99".
                    rlInfo.findViewById<TextView>(R.id.course_price).text = "¥${get(0).payPrice}"
                }
            }
            rlInfo.findViewById<TextView>(R.id.poster_tel_num).text = infoRepo.contact
            rlInfo.findViewById<TextView>(R.id.poster_address).text = infoRepo.address
            infoRepo.wechatUrl?.apply {
                // A null or blank QR link leaves the image view at its layout default.
                if (!isBlank())
                    rlInfo.findViewById<ImageView>(R.id.wexinUrl).let { view ->
                        view.setImageBitmap(imageLoader.loadImage(view.context, this))
                    }
            }
            // The emitted view is the shared rlInfo instance, not a copy.
            it.onNext(rlInfo)
                Log.e("aplphaXXX", "poster Render Observable.create<View>")
                it.onCompleted()
            } catch(e: Throwable) {
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io())

    }

    /**
     * Fills the first teacher's slot. A null name hides the name as GONE, and textViewInflateBold
     * also hides a blank name. A null direction makes its tag INVISIBLE, but a blank one becomes
     * GONE through textViewInflate.
     */
    private fun teacher1Inflate(teacher: OrganPosterBean.TeaListEntity) {
        teacher.teacherName?.apply {
            rlInfo.findViewById<TextView>(R.id.teacher_name1).apply {
                textViewInflateBold(this, teacher.teacherName)
            }
        } ?: kotlin.run {
            rlInfo.findViewById<TextView>(R.id.teacher_name1).apply {
                viewGone(this)
            }
        }
        teacher.teachDirection?.apply {
            rlInfo.findViewById<TextView>(R.id.teacher1_tag1).apply {
                textViewInflate(this, teacher.teachDirection)
            }
        } ?: kotlin.run {
            rlInfo.findViewById<TextView>(R.id.teacher1_tag1).apply {
                viewInvisible(this)
            }
        }
        teacher.teachYears?.apply {
            // A teaching-years value of "0" hides the tag instead of printing zero years. For
            // example "5" gives "教龄5年", while a null value is also hidden.
            if (teacher.teachYears=="0") {
                rlInfo.findViewById<TextView>(R.id.teacher1_tag2).apply {
                    viewInvisible(this)
                }
            }else
            {
                rlInfo.findViewById<TextView>(R.id.teacher1_tag2).apply {
                    text = "教龄${teacher.teachYears}年"
                }
            }

        } ?: kotlin.run {
            rlInfo.findViewById<TextView>(R.id.teacher1_tag2).apply {
                viewInvisible(this)
            }
        }
        // A null or blank head icon leaves the round image view unchanged.
        teacher.headIcon?.apply {
            if (!isBlank())
                rlInfo.findViewById<RoundImageView>(R.id.poster_teach_icon01).apply {
                    setImageBitmap(imageLoader.loadImage(context, teacher.headIcon))
                }
        }

    }

    /**
     * Same rules as teacher1Inflate, applied to the second teacher's views.
     */
    private fun teacher2Inflate(teacher: OrganPosterBean.TeaListEntity) {
        teacher.teacherName?.apply {
            rlInfo.findViewById<TextView>(R.id.teacher_name2).apply {
                textViewInflateBold(this, teacher.teacherName)
            }
        } ?: kotlin.run {
            rlInfo.findViewById<TextView>(R.id.teacher_name2).apply {
                viewGone(this)
            }
        }
        teacher.teachDirection?.apply {
            rlInfo.findViewById<TextView>(R.id.teacher2_tag1).apply {
                textViewInflate(this, teacher.teachDirection)
            }
        } ?: kotlin.run {
            rlInfo.findViewById<TextView>(R.id.teacher2_tag1).apply {
                viewInvisible(this)
            }
        }
        teacher.teachYears?.apply {
            if (teacher.teachYears=="0") {
                rlInfo.findViewById<TextView>(R.id.teacher2_tag2).apply {
                    viewInvisible(this)
                }
            }else
            {
                rlInfo.findViewById<TextView>(R.id.teacher2_tag2).apply {
                    text = "教龄${teacher.teachYears}年"
                }
            }

        } ?: kotlin.run {
            rlInfo.findViewById<TextView>(R.id.teacher2_tag2).apply {
                viewInvisible(this)
            }
        }
        teacher.headIcon?.apply {
            if (!isBlank())
                rlInfo.findViewById<RoundImageView>(R.id.poster_teach_icon02).apply {
                    setImageBitmap(imageLoader.loadImage(context, teacher.headIcon))
                }
        }
    }



    /**
     * Blank text means the view is collapsed rather than showing an empty label.
     */
    private fun textViewInflateBold(v: TextView, s: String) {
        if (!s.isBlank()) {
            v.text = s
            v.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        } else
            viewGone(v)

    }
    /**
     * The bold look comes from the DEFAULT_BOLD base face itself. The NORMAL style adds no further
     * emphasis, unlike textViewInflateBold, which passes BOLD. Blank text hides the view as GONE.
     */
    private fun textViewInflateBoldStyle(v: TextView, s: String) {
        if (!s.isBlank()) {
            v.text = s
            v.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
        } else
            viewGone(v)

    }

    /**
     * Sets text without touching the typeface. Blank text collapses the view.
     */
    private fun textViewInflate(v: TextView, s: String) {
        if (!s.isBlank()) {
            v.text = s
        } else
            viewGone(v)
    }

    private fun viewGone(v: View) {
        v.visibility = View.GONE
    }

    private fun viewInvisible(v: View) {
        v.visibility = View.INVISIBLE
    }

    private fun inflate(): View {
        // Inflates with a null parent, so the layout's root layout_ attributes are not applied,
        // and the view stays detached until the caller attaches or measures it.
        return LayoutInflater.from(context).inflate(R.layout.layout_poster, null)
    }
}
