/*
 * Combines a node grid with three tool buttons (paint, bucket and eraser) and applies a picked
 * colour to the nodes according to the active tool. The tool buttons set type and update the
 * button highlights. Node taps arrive through onItemClick, and colour picks arrive through
 * setColor. After a paint tap, or when a gesture on the grid ends, the node view's cached colour
 * list goes to the registered OnNodeColorChangeListener. The colour lists live in nodeView; this
 * class only forwards to it.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DynamicNodeInfo;
import cn.welnovel.lhzm.bean.PickerColorInfo;
import cn.welnovel.lhzm.widget.InductorLampView.MyViewParentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicNodeColorView extends MyViewParentRelativeLayout implements DynamicNodeView.ItemClickListener {

    @BindView(R.id.node_view)
    DynamicNodeView nodeView;
    @BindView(R.id.paint)
    View paint;
    @BindView(R.id.bucket)
    View bucket;
    @BindView(R.id.eraser)
    View eraser;

    /**
     * Active tool. It starts as bucket, which matches the button that init highlights.
     */
    public Type type = Type.bucket;
    /**
     * Colour from the last setColor call, used by paint taps. It is null until setColor runs, and
     * paint taps do nothing while it is null.
     */
    public PickerColorInfo colorInfo;
    /**
     * Layout variant read from XML. A value of 1 swaps the tool buttons to the alternate
     * drawables; any other value keeps the layout's own backgrounds.
     */
    private int nodeview_type;
    public OnNodeColorChangeListener listener;

    public DynamicNodeColorView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DynamicNodeColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DynamicNodeColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        // Reads the first attribute of the DynamicNodeColorView styleable, with 0 as the default.
        // The array is recycled at once because TypedArray objects are pooled by the framework.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicNodeColorView);
        nodeview_type = typedArray.getInt(0,0);
        typedArray.recycle();
    }

    @Override
    public void init(Context context) {
        // Registers this view for node taps and action-up events, then highlights bucket so the
        // buttons agree with the default type.
        initView();
        nodeView.setItemClickListener(this);
        setStyleSelect(bucket);
    }

    private void initView(){
        if(nodeview_type==1){
            paint.setBackgroundResource(R.drawable.selector_dynamic_paint2);
            bucket.setBackgroundResource(R.drawable.selector_dynamic_bucket2);
            eraser.setBackgroundResource(R.drawable.selector_dynamic_eraser2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dynamic_node_color;
    }

    /**
     * Each tool button sets type and highlights itself. Picking eraser also switches the node view
     * into its clear-colour UI through setStyleSelect.
     */
    @OnClick({R.id.paint, R.id.bucket, R.id.eraser})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bucket:
                type = Type.bucket;
                setStyleSelect(bucket);
                break;
            case R.id.eraser:
                type = Type.eraser;
                setStyleSelect(eraser);
                break;
            case R.id.paint:
                type = Type.paint;
                setStyleSelect(paint);
                break;
        }
    }

    /**
     * Highlights only the button whose id matches view's id. A view with none of the three ids
     * leaves all buttons deselected and clear mode off. It does not change type, so callers set
     * type themselves.
     */
    public void setStyleSelect(View view) {
        paint.setSelected(view.getId() == R.id.paint);
        bucket.setSelected(view.getId() == R.id.bucket);
        eraser.setSelected(view.getId() == R.id.eraser);
        nodeView.setClearColorUI(view.getId() == R.id.eraser);
    }

    public Type getType() {
        return type;
    }

    @Override
    public void onItemClick(DynamicNodeInfo nodeColorInfo) {
        switch (type) {
            case paint:
                if (colorInfo != null) {
                    nodeView.setColor(nodeColorInfo.id, colorInfo);
                    if (listener != null) {
                        listener.onColorChange(getCacheNodeColors());
                    }
                }
                break;
        }
    }

    @Override
    public void onActionUp() {
        if(listener != null){
            listener.onColorChange(getCacheNodeColors());
        }
    }

    public List<DynamicNodeInfo> getCacheNodeColors() {
        return nodeView.getCacheNodeColors();
    }

    public List<DynamicNodeInfo> getSendNodeColors(){
        return nodeView.getSendNodeColors();
    }

    /**
     * For each cached node in cache order, keeps the first sendColors entry with the same id and
     * skips nodes with no match. Example: cache ids 3,1 and send ids 1,2,3 give the send entries
     * for 3 and then 1. An empty sendColors gives an empty list. Nothing is redrawn; the list is
     * only returned.
     */
    public List<PickerColorInfo> updateNodeViewBySendColors(List<PickerColorInfo> sendColors){
        List<PickerColorInfo> colorInfos = new ArrayList<>();
        List<DynamicNodeInfo> cacheNodeInfos = nodeView.getCacheNodeColors();
        for (DynamicNodeInfo cacheNodeInfo : cacheNodeInfos) {
            for (PickerColorInfo sendColor : sendColors) {
                if(cacheNodeInfo.getId() == sendColor.getId()){
                    colorInfos.add(sendColor);
                    break;
                }
            }
        }
        return colorInfos;
    }

    public void updateNodeColors(List<PickerColorInfo> colors){
        nodeView.updateNodeColors(colors);
    }

    /**
     * Always stores the colour. Only when isStop is true and the tool is bucket does it fill every
     * node at once. Paint uses the stored colour on the next node tap.
     */
    public void setColor(PickerColorInfo colorInfo,boolean isStop) {
        this.colorInfo = colorInfo;
        if(!isStop){
            return;
        }
        switch (type) {
            case bucket:
                nodeView.setAllColor(colorInfo);
                break;
            case eraser:
                break;
            case paint:
                break;
        }
    }

    public void setOnNodeColorChangeListener(OnNodeColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the node view's cached colour list after a paint tap and at the end of each
     * gesture.
     */
    public interface OnNodeColorChangeListener {
        void onColorChange(List<DynamicNodeInfo> nodeColorInfos);
    }

    public enum Type {
        paint, bucket, eraser
    }
}
