/*
 * Fills listview rows from Form entries. The title goes into titulo, and an icon is chosen by
 * matching the title against fixed Spanish and English section names. The detalle text goes into
 * subtitulo, colored by the form's color field. A ViewHolder stored as the row view's tag keeps
 * the looked-up child views, so recycled rows skip findViewById.
 */
package bo.gob.aduana.viajeros.general;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.Form;

import java.util.ArrayList;

public class DetalleAdapter extends ArrayAdapter<Form> {

    private ArrayList<Form> dataSet;
    Context mContext;

    private static class ViewHolder {
        TextView titulo;
        TextView subtitulo;
        ImageView imagen;
    }

    public DetalleAdapter(ArrayList<Form> data, Context context) {
        super(context, R.layout.listview, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Form form = getItem(position);

        final ViewHolder viewHolder;

        if(convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listview, parent, false);


            viewHolder.titulo = (TextView) convertView.findViewById(R.id.titulo);
            viewHolder.subtitulo = (TextView) convertView.findViewById(R.id.subtitulo);
            viewHolder.imagen = (ImageView) convertView.findViewById(R.id.icono);

            // Storing the holder on the view lets the else branch reuse the three child references
            // when the list passes back a recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title must be non-null: both the equals calls and the string switch below
        // dereference it, and a switch on a null String throws NullPointerException.
        viewHolder.titulo.setText(form.getTitulo());

        if(form.getTitulo().equals("GENERAR CÓDIGO QR") || form.getTitulo().equals("GENERATE QR CODE")){
            viewHolder.imagen.setImageResource(R.drawable.ic_qr_code);
        }

        // Cases match the exact title text, including case and accents. A title not listed reaches
        // default and sets no icon, so a recycled row keeps whatever icon it showed for its
        // earlier item, and a new row keeps the layout's own image.
        switch (form.getTitulo()){

            case "GENERAR CÓDIGO QR":
            case "GENERATE QR CODE":
                viewHolder.imagen.setImageResource(R.drawable.ic_blur);
                break;
            case "IDENTIFICACIÓN PERSONAL":
                viewHolder.imagen.setImageResource(R.drawable.ic_person_outline);
                break;
            case "IDENTIFICATION":
                viewHolder.imagen.setImageResource(R.drawable.ic_person_outline);
                break;
            case "INFORMACIÓN DEL VIAJE":
                viewHolder.imagen.setImageResource(R.drawable.ic_travel);
                break;
            case "TRAVEL INFORMATION":
                viewHolder.imagen.setImageResource(R.drawable.ic_travel);
                break;
            case "EQUIPAJE ACOMPAÑADO":
                viewHolder.imagen.setImageResource(R.drawable.ic_card);
                break;
            case "ACCOMPANIED BAGGAGE":
                viewHolder.imagen.setImageResource(R.drawable.ic_card);
                break;
            case "REGISTRO DE DIVISAS":
                viewHolder.imagen.setImageResource(R.drawable.ic_local);
                break;
            case "REGISTRATION OF CURRENCIES":
                viewHolder.imagen.setImageResource(R.drawable.ic_local);
                break;
            default:

                break;
        }

            // An empty color and "1" show detalle in blue. "0" and every other value show detalle
            // in red.
            if(form.getColor().equals("")){
                // Every branch sets the same detalle text; the branches differ only in the color
                // passed to setTextColor, parsed from a hex string on each bind.
                viewHolder.subtitulo.setText(form.getDetalle());
                viewHolder.subtitulo.setTextColor(Color.parseColor("#2976AA"));
           }else if(form.getColor().equals("0")) {
                viewHolder.subtitulo.setText(form.getDetalle());
                viewHolder.subtitulo.setTextColor(Color.parseColor("#BE3E35"));

            }else if(form.getColor().equals("1")){
                viewHolder.subtitulo.setText(form.getDetalle());
                viewHolder.subtitulo.setTextColor(Color.parseColor("#2976AA"));
            }else{
                viewHolder.subtitulo.setText(form.getDetalle());
                viewHolder.subtitulo.setTextColor(Color.parseColor("#BE3E35"));
            }

        return convertView;
    }


}
