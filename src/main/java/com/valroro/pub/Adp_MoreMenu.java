/*
 * Backs a menu list from three parallel arrays, with the title array setting the row count. Each
 * row shows the title, the icon resource at the same index and a numeric badge. getView reuses
 * recycled rows through the holder stored as the view tag, so a layout is inflated only for new
 * rows.
 */
package com.valroro.pub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;

public class Adp_MoreMenu extends BaseAdapter
{
 
    /**
     * Badge numbers indexed by the same position as the titles, so this array must be at least as
     * long as the title array.
     */
    private int[] counts;  // 消息个数
	private int[] imageIds;
	private String[] strNr;
	private Context cont;private Hv hv;
  /**
   * The arrays are kept as passed in; since getCount uses only the title array, the icon and count
   * arrays need at least the same length.
   */
  public Adp_MoreMenu(Context con,String[] nr,int[] num,int[] counts) {
    cont=con;imageIds=num; strNr=nr;this.counts=counts;
  }
  
  static class Hv //定义Hv类以供列表项绑定数据用
  {
      ImageView iv; TextView tv;TextView lblSl;
  }

  @Override
  public int getCount() {
    return strNr.length;  //总的内容个数
  }

  @Override
  public Object getItem(int position) {
    return strNr[position];  //返回position位置的内容
  }

  @Override
  public long getItemId(int position) {
    return position;  //id从0开始计数
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
	if (convertView == null)//复用convertView,避免重复加载布局
	{
		hv=new Hv();
      convertView = LayoutInflater.from(cont).inflate(R.layout.fx_main_item_b, null);
      hv.tv=(TextView) convertView.findViewById(R.id.Fx_Main_Txt_Title);
      hv.iv=(ImageView) convertView.findViewById(R.id.Fx_Main_ImgIco);
      hv.lblSl=(TextView) convertView.findViewById(R.id.Fx_Main_lblSl);
      convertView.setTag(hv);//绑定Hv对象
	}
	else
	{
		hv=(Hv)convertView.getTag();//取出绑定的Hv对象
	}
	hv.tv.setText(strNr[position]);//显示标题
	hv.iv.setImageResource(imageIds[position]);   //显示图标
	// A zero count hides the badge with GONE, so it takes no space. Any other value, such as 3,
	// shows "3". The explicit VISIBLE is needed because a recycled row may have had its badge
	// hidden.
	if (counts[position]==0)
	{
		hv.lblSl.setVisibility(View.GONE);
	}
	else
	{
		hv.lblSl.setText(String.valueOf(counts[position]));
		hv.lblSl.setVisibility(View.VISIBLE);
	}
    return convertView;
  }
}
