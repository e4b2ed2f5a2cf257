/*
 * Shows a list of courses in a RecyclerView, one item_course_result row per course, filling title,
 * institution with its type, a fixed status label and an icon. updateCourses swaps the held list,
 * and getItemCount reads whichever list is current.
 */
package com.example.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

class CourseResultAdapter(
    private var courses: List<KcseCourse>
) : RecyclerView.Adapter<CourseResultAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.course_result_title)
        val institution: TextView = view.findViewById(R.id.course_result_institution)
        val status: TextView = view.findViewById(R.id.course_result_status)
        val icon: ImageView = view.findViewById(R.id.course_result_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_course_result, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = courses[position]
        holder.title.text = course.title
        holder.institution.text = "${course.institution} | Type: ${course.institutionType}"
        // Every row gets the same Eligible label in eta_green; no course field decides it.
        holder.status.text = "Eligible"
        holder.status.setTextColor(holder.itemView.context.getColor(R.color.eta_green))
        holder.icon.setImageResource(course.iconResId)

        // Set anew on each bind, so a recycled row's click names the course it shows now, not an
        // earlier one.
        holder.itemView.setOnClickListener {
            Toast.makeText(holder.itemView.context, "Viewing course details: ${course.title}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount() = courses.size

    fun updateCourses(newCourses: List<KcseCourse>) {
        this.courses = newCourses
        // Rebinds every row even when only one course changed.
        notifyDataSetChanged()
    }
}
