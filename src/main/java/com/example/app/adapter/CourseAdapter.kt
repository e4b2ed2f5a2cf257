/*
 * Shows a fixed list of Course items in a RecyclerView, one inflated card per row, and passes taps
 * back to the owner through two callbacks. onCreateViewHolder inflates a card and onBindViewHolder
 * fills it from the course at the bound position. The list is read by position on every bind and
 * count, so rows follow it only while the owner leaves it as it was passed in.
 */
package com.example.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.app.databinding.ItemCourseEnhancedBinding
import com.example.app.model.Course

class CourseAdapter(
    private val courses: List<Course>,
    private val onCourseClick: (Course) -> Unit,
    private val onEnrollClick: (Course) -> Unit
) : RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

    class CourseViewHolder(val binding: ItemCourseEnhancedBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        /**
         * attachToParent is false because RecyclerView attaches the row itself. Passing parent
         * still lets the row take layout params from it.
         */
        val binding = ItemCourseEnhancedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CourseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        // position comes from RecyclerView and lies in 0 until getItemCount(), so the index is in
        // range while courses keeps its size.
        val course = courses[position]
        with(holder.binding) {
            ivCourseImage.setImageResource(course.iconResId)
            tvCourseTitle.text = course.title
            tvCourseDescription.text = course.shortDesc
            tvCourseDuration.text = course.duration
            tvCourseLevel.text = course.level
            tvCoursePrice.text = course.price
            // The badge marks the best-rated courses.
            tvPopularBadge.visibility = if (course.rating >= 4.8f) View.VISIBLE else View.GONE

            // A tap on the card and View Details both open the details; Enroll has its own callback.
            cardCourse.setOnClickListener { onCourseClick(course) }
            btnViewDetails.setOnClickListener { onCourseClick(course) }
            btnEnroll.setOnClickListener { onEnrollClick(course) }
        }
    }

    override fun getItemCount(): Int = courses.size

    /**
     * Returns the same list the adapter reads rows from, not a copy.
     */
    fun getCourses(): List<Course> = courses
}
