/*
 * Binds each DataModel into a row_item row, and when a row's info icon is tapped, checks that
 * row's stored form through divisasDB. If the check passes it opens GenerarActivity with the row's
 * name; otherwise it shows the mensajeqr toast. getView stores the row position in the icon's tag
 * and registers the adapter itself as click listener, which is how onClick finds the row.
 * Separately, mSelection and aidDec hold selected positions and matching ids side by side, and
 * each of setNewSelection, removeSelection and clearSelection changes both and refreshes the list.
 */
package bo.gob.aduana.viajeros.general;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.DataModel;
import bo.gob.aduana.viajeros.db.Form;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.GenerarActivity;
import bo.gob.aduana.viajeros.declaracion.detalleDeclaracion;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> implements View.OnClickListener{

    private ArrayList<DataModel> dataSet;
    ArrayList list;
    Context mContext;
    /**
     * Position of the row bound most recently; starting at -1 means the first row bound, position
     * 0, always counts as higher and gets the up_from_bottom animation.
     */
    private int lastPosition = -1;

    // Array used to temporarily store checked items positions
    private ArrayList<Integer> mSelection = new ArrayList<>();
    /**
     * Ids kept in step with mSelection; getAidDec hands out this live list, but clearSelection
     * replaces it with a new one, so a list fetched earlier no longer changes after a clear.
     */
    private ArrayList<String> aidDec = new ArrayList<>();

    private static class ViewHolder {
        TextView txtName;
        TextView txtType;
        TextView txtVersion;
        ImageView info;
    }

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;
    }

    public ArrayList<String> getAidDec() {
        return this.aidDec;
    }

    @Override
    public void onClick(View v) {

        // The tag holds the row position that getView stored on this icon.
        int position=(Integer) v.getTag();
        DataModel dataModel= getItem(position);

        switch (v.getId())
        {

        case R.id.item_info:

            Boolean flg = false;
            divisasDB db = new divisasDB(getContext());

            // Only the exact version "251" uses validaForm251; every other value falls through to
            // validaForm250.
            if(dataModel.getVersion_number().equals("251")){
                list = db.validaForm251(dataModel.getName());
            }else{
                list = db.validaForm250(dataModel.getName());
            }

            // Only a 4- or 5-entry result can pass: with 4 entries the fourth Form's detalle must
            // be "1", with 5 the fifth Form's color must be "1". Any other size leaves flg false,
            // so the toast is shown.
            if(list.size() == 4){
                if(((Form) list.get(3)).getDetalle().equals("1")){
                    flg = true;
                }else{
                    flg = false;
                }
            }else if(list.size() == 5){
                if(((Form) list.get(4)).getColor().equals("1")){
                    flg = true;
                }else{
                    flg = false;
                }
            }

            if(flg==true){
                Intent actividadGen = new Intent(getContext() , GenerarActivity.class);
                actividadGen.putExtra(detalleDeclaracion.ID_FORM, dataModel.getName());
                actividadGen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(actividadGen);

            }else{
                    Toast.makeText(this.getContext(),
                            this.getContext().getString(R.string.mensajeqr),
                            Toast.LENGTH_LONG).show();
           }
            break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataModel dataModel = getItem(position);

        ViewHolder viewHolder;


        if(convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item, parent, false);


            viewHolder.txtName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.type);
            viewHolder.txtVersion = (TextView) convertView.findViewById(R.id.version_number);
            viewHolder.info = (ImageView) convertView.findViewById(R.id.item_info);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A position above the last bound one gets up_from_bottom, anything else down_from_top;
        // e.g. binding 5 after 4 slides up, binding 3 after 4 slides down.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position> lastPosition)? R.anim.up_from_bottom: R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        viewHolder.txtName.setText(dataModel.getName());
        viewHolder.txtType.setText(dataModel.getType());
        viewHolder.txtVersion.setText(dataModel.getVersion_number());
        // Listener and tag are set on every bind, so a recycled icon reports the position it now
        // shows, not the one it was created for.
        viewHolder.info.setOnClickListener(this);
        viewHolder.info.setTag(position);

        return convertView;
    }

    public void setNewSelection(int position, String aid) {
        mSelection.add(position);
        aidDec.add(aid);
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getCurrentCheckedPosition() {

        return mSelection;

    }

    public void removeSelection(int position, String aid) {
        // The cast to Integer makes remove delete the matching value rather than the element at
        // that index; e.g. position 3 removes the entry 3, not the fourth entry.
        mSelection.remove((Integer) position);
        // Removes only the first equal id, so a duplicate id added twice stays once.
        aidDec.remove(aid);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        mSelection = new ArrayList<Integer>();
        aidDec = new ArrayList<String>();
        notifyDataSetChanged();
    }

    public int getSelectionCount() {
        return mSelection.size();
    }

}
