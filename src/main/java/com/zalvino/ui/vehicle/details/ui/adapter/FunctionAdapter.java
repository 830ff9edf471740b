/*
 * Shows vehicle functions as rows, each paired with a message count, and opens the function's
 * screen on tap. A tap arrives through the row's tag, which FunctionHolder sets to the row's
 * FunctionBean, and the function builds an Intent from the vehicle set here. setMsgNum changes one
 * row's count and redraws only that row.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.ui.Function;
import com.zalvino.ui.vehicle.details.ui.VehicleFunction;

import java.util.List;

public class FunctionAdapter extends BaseAdapter<FunctionAdapter.FunctionBean, FunctionHolder> {

    /**
     * May stay null; it is passed to getActivityIntent as it stands.
     */
    private Vehicle vehicle = null;

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public FunctionAdapter() {
        // Adds each VehicleFunction in declaration order with a zero count, so each one's index
        // equals its ordinal, which setMsgNum uses as its fast path.
        for (VehicleFunction function : VehicleFunction.values()) {
            add(new FunctionBean(function, 0));
        }
    }

    public FunctionAdapter(Function... functions) {
        for (Function function : functions) {
            add(new FunctionBean(function, 0));
        }
    }

    @Override
    public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionHolder(parent, onFunctionItemClickListener);
    }

    /**
     * Starts the activity only when the tag is a FunctionBean and the function yields a non-null
     * Intent; otherwise the tap does nothing.
     */
    private OnItemClickListener onFunctionItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object tag, int position) {
            if (tag != null && tag instanceof FunctionBean) {
                Function function = ((FunctionBean) tag).function;
                Intent intent = function.getActivityIntent(view.getContext(), vehicle);
                if(intent != null){
                    view.getContext().startActivity(intent);
                }
            }
        }
    };

    public void setMsgNum(VehicleFunction function, int num) {
        List<FunctionBean> all = getAll();
        int index;
        // The ordinal is used as the index only when it is in range and that row holds this
        // function; a list built from functions in another order falls back to a scan, and a
        // function not in the list gives -1 and no update.
        if (function.ordinal() >= all.size() || all.get(function.ordinal()).function != function) {
            index = findFunctionIndex(function);
        } else {
            index = function.ordinal();
        }

        if (index != -1) {
            all.get(index).msgNum = num;
            notifyItemChanged(index);
        }
    }

    public void setAlertMsgNum(int num){
    }

    private int findFunctionIndex(VehicleFunction function) {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).function == function) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static class FunctionBean {
        public Function function;
        public int msgNum;

        public FunctionBean(Function function, int msgNum) {
            this.function = function;
            this.msgNum = msgNum;
        }
    }
}
