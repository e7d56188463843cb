/*
 * Shows Item_Gx_MyBj records as rows of the qy_gx_mylst_item layout, caching each row's views in a
 * holder stored in the row's tag. Each row shows a set of text values from the record, mostly
 * exactly as the getters return them, plus one percentage formatted to two decimals. No click
 * listeners are attached, so these rows send nothing to the Handler.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_MyBj extends BaseAdapter
{
    private Context Con;
    private Handler Hd = new Handler();
    private MyBjItemViewHolder hv;
    private ArrayList<Item_Gx_MyBj> xInfo = new ArrayList<Item_Gx_MyBj>();
    private Item_Gx_MyBj xFw;
    
    /**
     * The list is kept by reference, not copied, so the caller can change it and then call
     * notifyDataSetChanged to redraw.
     */
    public Adp_MyBj(ArrayList<Item_Gx_MyBj> xInfo, Context con, Handler HD)
    {
        this.xInfo = xInfo;
        this.Con = con;
        this.Hd = HD;
    }
    
    @Override
    public int getCount()
    {
        return xInfo.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return xInfo.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // When there is no row to reuse, one is inflated and its views are looked up once into a
        // holder kept in the tag. Otherwise the holder comes back from the tag, skipping the
        // lookups.
        if (convertView == null)
        {
            hv = new MyBjItemViewHolder();
            convertView = LayoutInflater.from(Con).inflate(
                    R.layout.qy_gx_mylst_item, null);
            hv.lblBjMc = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblBj);
            hv.lblBjPm = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblPm);
            hv.lblWcGl = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblRjWc);
            hv.lblHkRs = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblKhZrs);
            hv.lbldqYdRs = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblDqYdZrs);
            hv.lblZsGl = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblYdZsGl);
            hv.lblZdGl = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblYdZdGl);
            hv.lblZwcGls = (TextView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_lblWcZgls);
            hv.imgHg = (ImageView) convertView
                    .findViewById(R.id.Qy_Gx_MyLst_Item_imgHg);
            hv.lblDbl=(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblDBL);
            hv.Rel = (RelativeLayout) convertView
                    .findViewById(R.id.relativeLayout5);
            convertView.setTag(hv);
        }
        else
        {
            hv = (MyBjItemViewHolder) convertView.getTag();
        }
        xFw = xInfo.get(position);
        double db = 0D;
        double d1 = 0D;
        if (Double.valueOf(xFw.getstrKhGl()).doubleValue() == db)
        {
            d1 = 0D;
        }
        else
        {
            d1 = (Double.valueOf(xFw.getstrWcGl()) / Double.valueOf(xFw.getstrKhGl()))
                    * 100D;
        }
        // These values are set as returned by their getters, with no units, padding or rounding
        // added, so any formatting must already be in the strings.
        hv.lblBjMc.setText(String.valueOf(xFw.getstrBjMc()));
        hv.lblBjPm.setText(String.valueOf(xFw.getstrPm()));
        hv.lblHkRs.setText(xFw.getstrKhRs());
        hv.lbldqYdRs.setText(xFw.getstrDqYdRs());
        hv.lblWcGl.setText(xFw.getstrWcGl());
        hv.lblZwcGls.setText(xFw.getStrZgls());
        hv.lblZdGl.setText(xFw.getstrZdGl());
        hv.lblZsGl.setText(xFw.getstrZsGl());
        // The value always shows two decimals and a trailing percent sign, so 7.5 becomes "7.50%".
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        hv.lblDbl.setText(String.format("%.2f", xFw.getDdbl())+"%");
        return convertView;
    }
    
    /**
     * Holds one row's view references. It is created once per inflated row and stored in that
     * row's tag for reuse.
     */
    static class MyBjItemViewHolder
    {
        RelativeLayout Rel;
        TextView lblBjMc;
        TextView lblBjPm;
        TextView lblWcGl;
        TextView lblHkRs;
        TextView lbldqYdRs;
        TextView lblZsGl;
        TextView lblZdGl;
        TextView lblZwcGls;
        TextView lblDbl;
        ImageView imgHg;
    }
    
}
