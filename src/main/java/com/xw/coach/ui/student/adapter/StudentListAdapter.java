/*
 * Feeds Student items into a list as rows. getView inflates the row layout only when no recycled
 * view is offered, caches its child views in a StudentListHolder kept in the view's tag, and on
 * reuse takes that holder back from the tag. Either way, the holder is then filled from the item
 * at that position.
 */
package com.xw.coach.ui.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.xw.coach.R;
import com.xw.coach.ui.student.entity.Student;
import com.xw.coach.ui.student.entity.StudentListHolder;

import java.util.List;

public class StudentListAdapter extends ArrayAdapter<Student> {

    private static final int RESOURCE = R.layout.coach_list_item_student;

    public StudentListAdapter(Context context) {
        super(context,RESOURCE);
    }

    public StudentListAdapter(Context context, List<Student> objects) {
        super(context, RESOURCE, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentListHolder holder;
        // A recycled row already carries its holder, so the view lookups run once per view rather
        // than once per bind.
        if(convertView==null){
            convertView = View.inflate(getContext(),R.layout.coach_list_item_student,null);
            holder = new StudentListHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (StudentListHolder) convertView.getTag();
        }
        Student item = getItem(position);
        setData(holder, item);
        return convertView;
    }

    public void setData(StudentListHolder holder,Student student){
        holder.setData(getContext(),student);
    }
}
