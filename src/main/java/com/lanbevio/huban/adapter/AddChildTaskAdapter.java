/*
 * Shows a list of TaskBean entries as rows, each with its Content text and a delete icon. getView
 * reuses a recycled row or inflates a new one, caching its views in a ViewHolder tag, and setData
 * then fills the row and wires up the icon. A tap on the icon goes to the AddChildTaskDelegate
 * most recently given to setDelegate. The adapter never removes anything from the list itself.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.TaskBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class AddChildTaskAdapter extends BaseAdapter {


    private Context context;
    /**
     * The caller's list is kept as it was passed, so getCount, getItem and setData all read that
     * same list each time they run.
     */
    private List<TaskBean> taskBeans;
    private LayoutInflater mInflater;
    private AddChildTaskDelegate delegate;
    private Typeface tf;


    public AddChildTaskAdapter(Context context,List<TaskBean> taskBeans)
    {
        this.context=context;
        this.taskBeans=taskBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches a row's child views so findViewById runs only once for each inflated row.
     */
    static class  ViewHolder
    {
        private TextView tv_content;
        private ImageView iv_delete;
    }

    @Override
    public int getCount() {
        return taskBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return taskBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // The inflation and the typeface setting run only for a new row; a recycled row already
        // has its typeface and finds its holder through the tag.
        if(convertView==null)
        {
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_add_child_task,null);
            viewHolder.tv_content= convertView.findViewById(R.id.tv_content);
            viewHolder.tv_content.setTypeface(tf);
            viewHolder.iv_delete=convertView.findViewById(R.id.iv_delete);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        setData(viewHolder,position);
        return  convertView;
    }


    private void setData(ViewHolder viewHolder, final int position) {

        final TaskBean model=taskBeans.get(position);

        viewHolder.tv_content.setText(model.Content);

        // A new listener is set on every bind, so a recycled row's icon reports the task it shows
        // now rather than the one it showed before.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until setDelegate is called, taps on the icon do nothing.
                if(delegate!=null)
                {
                    delegate.delete(model);
                }
            }
        });

    }

    public void setDelegate(AddChildTaskDelegate delegate) {
        this.delegate = delegate;
    }

    public interface  AddChildTaskDelegate
    {
        void  delete(TaskBean taskBean);

    }
}
