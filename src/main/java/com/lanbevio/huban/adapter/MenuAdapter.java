/*
 * Backs a menu that shows either work menus or CRM menus, chosen once by the MenuType given to the
 * constructor. The constructor stores only the list that matches that type, and getCount, getItem
 * and setData each switch on the same type to read from it, so the other list stays null and is
 * never touched. Each row, inflated from item_menu, shows a name and an image resource taken from
 * the menu entry; CRM rows also get a fixed width.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.CRMMenu;
import com.lanbevio.huban.entity.MenuType;
import com.lanbevio.huban.entity.WorkMenu;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 布局
    private LayoutInflater mInflater;
    // 字体
    private Typeface tf;
    // 菜单类型
    private MenuType menuType;
    // 模型
    private List<WorkMenu> workMenus;
    private List<CRMMenu> crmMenus;
    private List<String> names;
    private List<Integer> mipmaps;

    /**
     * Only the list for the chosen type is kept; the other list argument is ignored and may be
     * null.
     */
    public MenuAdapter(Context context, List<WorkMenu> workMenus, List<CRMMenu> crmMenus, MenuType menuType) {
        // 初始化一些变量
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = FontUtils.GetFontType(context, "founder_lantingxihei.ttf");
        this.menuType = menuType;
        // A type other than Work or CRM leaves both lists unset; getCount then returns 0, so no
        // rows are ever bound.
        switch (menuType) {
            case Work:
                this.workMenus = workMenus;
                break;
            case CRM:
                this.crmMenus = crmMenus;
                break;
        }
    }

    @Override
    public int getCount() {
        switch (menuType) {
            case Work:
                return workMenus.size();
            case CRM:
                return crmMenus.size();
        }
        // Reached only for a type other than Work or CRM, so the menu shows no rows instead of
        // reading an unset list.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        switch (menuType) {
            case Work:
                return workMenus.get(position);
            case CRM:
                return crmMenus.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate(R.layout.item_menu, null);
            // 通过Item布局获得各个控件
            holder.ll_menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
            holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
            holder.tv_menu.setTypeface(tf);
            holder.iv_menu = (ImageView) convertView.findViewById(R.id.iv_menu);
            // 标记类
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * 对菜单的数据进行填充
     *
     * @param holder   持有对象
     * @param position 当前位置
     */
    private void setData(ViewHolder holder, int position) {
        // Work rows keep the width the layout gives them; only CRM rows override it below.
        switch (menuType) {
            case Work:
                WorkMenu workMenu = workMenus.get(position);
                holder.tv_menu.setText(workMenu.getName());
                // getMipmap supplies a drawable resource id that is set directly on the image
                // view.
                holder.iv_menu.setImageResource(workMenu.getMipmap());
                break;
            case CRM:
                CRMMenu crmMenu = crmMenus.get(position);
                // The existing params object is changed and set back so the view requests a new
                // layout; the width of 320 is in pixels, not dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_menu.getLayoutParams();
                layoutParams.width = 320;
                holder.ll_menu.setLayoutParams(layoutParams);
                holder.tv_menu.setText(crmMenu.getName());
                holder.iv_menu.setImageResource(crmMenu.getMipmap());
                break;
        }

    }

    /**
     * 声明一个内部类
     */
    private class ViewHolder {
        private LinearLayout ll_menu;
        private ImageView iv_menu;
        private TextView tv_menu;
    }
}
