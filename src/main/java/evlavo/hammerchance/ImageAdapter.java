/*
 * Grid adapter that repeats one thumbnail. getCount returns the stored miniaturas value, and every
 * cell shows the same drawable, chosen by the type code in dimensiones[2] and sized by
 * dimensiones[0] and dimensiones[1].
 */
package evlavo.hammerchance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter{
	
	private Context mContext;
	private int[] dimensiones;
	private int miniaturas;
	private int tipo_unidad;
	

	/**
	 * dim needs at least three entries (width, height, type code); the array is kept by reference,
	 * so later writes to it affect the following getView calls.
	 */
	public ImageAdapter(Context c, int dim[]) {
		mContext=c;
		dimensiones=dim;
	}
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView mini;
        if (convertView == null) {  // si acaso recicla las vistas
            // si no es reciclada, se inicia los ajustes
            mini = new ImageView(mContext);
            mini.setLayoutParams(new AbsListView.LayoutParams(dimensiones[0], dimensiones[1]));
            mini.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            mini = (ImageView) convertView;
        }
        // Type codes 0, 2, 3, 4 and 5 each select one drawable; these checks run on every call,
        // for new and recycled views alike.
        if (dimensiones[2]==0) {
		mini.setImageResource(R.drawable.mini_infanteria);}
        if (dimensiones[2]==2) {
    		mini.setImageResource(R.drawable.mini_caballeria);}
        if (dimensiones[2]==3) {
    		mini.setImageResource(R.drawable.mini_infanteria_monstruosa);}
        if (dimensiones[2]==4) {
        	mini.setImageResource(R.drawable.mini_monstruo);}
        if (dimensiones[2]==5) {
        mini.setImageResource(R.drawable.mini_carro);}
        return mini;
        
	}
	/**
	 * The count comes from setMiniaturas and stays 0 until that setter is called, so until then
	 * the grid shows no cells.
	 */
	public int getCount() {
		return getMiniaturas();
	}

	public int getMiniaturas() {
		return miniaturas;
	}

	public void setMiniaturas(int miniaturas1) {
		this.miniaturas = miniaturas1;
	}

	public int getTipo_unidad() {
		return tipo_unidad;
	}

	public void setTipo_unidad(int tipo_unidad1) {
		this.tipo_unidad = tipo_unidad1;
	}

	public int[] getDimensiones() {
		return dimensiones;
	}

}
