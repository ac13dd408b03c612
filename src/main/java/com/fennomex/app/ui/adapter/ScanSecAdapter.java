/*
 * Shows audio files as selectable rows whose selection lives in the shared AppApplication.choose
 * collection of file paths, not in the adapter. Tapping a row toggles its path there, switches the
 * check mark icon at once and sets the tapped item on the "choose" EventBus channel.
 * notifyDataItemCount rebinds every row with a payload, which only redraws check marks from the
 * shared collection, so selections changed elsewhere appear without rebuilding rows. setList keeps
 * the caller's list itself, so clear and removeDataByPosition change that list too.
 */
package com.fennomex.app.ui.adapter;

import android.content.Context;
import com.fennomex.app.util.CommonUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ScanSecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater  mInflater;
	private List<VoiceBean> imageBeans	= new ArrayList<>();

	private boolean				  isSettings	= false;
	private Context				  mContext		= null;
	private SimpleDateFormat	  dateFormat	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat	  playFormat	= new SimpleDateFormat("HH:mm:ss");
	private long				  time			= 0L;

	public ScanSecAdapter(Context pContext) {
		mContext = pContext;
		mInflater = LayoutInflater.from(pContext);
		playFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
	}

	public void setList(List<VoiceBean> list) {
		imageBeans = list;
		notifyDataSetChanged();
	}

	public void setSetting(boolean isSetting) {
		this.isSettings = isSetting;
		notifyDataSetChanged();
	}


	public void clear() {
		imageBeans.clear();
		notifyDataSetChanged();
	}

	public void addItem(VoiceBean imageBean) {
		imageBeans.add(imageBean);
		notifyItemInserted(imageBeans.size() - 1);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HolderScanView(mInflater.inflate(R.layout.voice_sec_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		initScanView((HolderScanView) holder, imageBeans.get(position), position);
	}

	private void initScanView(final HolderScanView holderScanView, final VoiceBean voiceBean, int position) {
		if (voiceBean != null) {
			// Same suffix-to-icon rule as elsewhere, applied as a background; unknown or null
			// suffixes get the mp3 icon.
			holderScanView.flagIv.setBackgroundResource(TextUtils.equals(voiceBean.suffix,"m4a")? R.mipmap.doc_m4a_icon :
                    TextUtils.equals(voiceBean.suffix,"aac")? R.mipmap.doc_aac_icon : TextUtils.equals(voiceBean.suffix,"wav")? R.mipmap.doc_wav_icon:
                    TextUtils.equals(voiceBean.suffix,"wma")? R.mipmap.doc_wma_icon : TextUtils.equals(voiceBean.suffix,"flac")? R.mipmap.doc_flac_icon : R.mipmap.doc_mp3_icon);
			holderScanView.tvTitle.setText(voiceBean.name);
			// time is taken as epoch milliseconds and shown in the device's zone, since only
			// playFormat has its zone set.
			String date = dateFormat.format(new Date(voiceBean.time));
			String size = CommonUtils.formatSize(voiceBean.size);
			holderScanView.tvDsc1.setText(size + "  " + date);
			// sec_gou1 marks a chosen path and sec_gou an unchosen one; the state is read from the
			// shared collection on each bind.
			holderScanView.gouV.setBackgroundResource(AppApplication.choose.contains(voiceBean.filePath)? R.mipmap.sec_gou1 : R.mipmap.sec_gou);
			holderScanView.relayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The path is removed or added before the bus value is set, so anything that
					// reads the collection in response sees the new state.
					if (AppApplication.choose.contains(voiceBean.filePath)){
						AppApplication.choose.remove(voiceBean.filePath);
						holderScanView.gouV.setBackgroundResource(R.mipmap.sec_gou);
					}else{
						holderScanView.gouV.setBackgroundResource(R.mipmap.sec_gou1);
						AppApplication.addChoose(voiceBean.filePath);
					}
					EventBus.getInstance().getChannel("choose").setValue(voiceBean);
				}
			});
		}
	}



	/**
	 * An empty payload list means a full bind; any payload, such as the one from
	 * notifyDataItemCount, only redraws the check mark.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
		//判断是否为空(第一次创建之后为空)
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			if (holder instanceof HolderScanView){
				initLineCountView((HolderScanView) holder,imageBeans.get(position),position);
			}
		}
	}

	private void initLineCountView(HolderScanView holder, VoiceBean voiceBean, int position) {
		holder.gouV.setBackgroundResource(AppApplication.choose.contains(voiceBean.filePath)? R.mipmap.sec_gou1 : R.mipmap.sec_gou);
	}

	/**
	 * Every row from 0 to count - 1 gets the "payload" marker and so takes the check-mark-only
	 * path; with no items nothing is rebound.
	 */
	public void notifyDataItemCount() {
		notifyItemRangeChanged(0, getItemCount(), "payload");
	}

	/**
	 * Positions outside 0 to size - 1, such as -1 or size, are ignored.
	 */
	public void removeDataByPosition(int position) {
		if (position>=0&&position<imageBeans.size()){
			imageBeans.remove(position);
			notifyDataSetChanged();
		}
	}


	/**
	 * Returns the live list, the same one given to setList.
	 */
	public List<VoiceBean> getList(){
		return imageBeans;
	}
	@Override
	public int getItemCount() {
		return imageBeans.size();
	}

	/**
	 * Holds the row's views, looked up once per inflated row and stored as the root view's tag.
	 */
	public class HolderScanView extends RecyclerView.ViewHolder {
		View gouV;
		View flagIv;
		TextView tvDsc1;
		TextView tvTitle;
		RelativeLayout relayout;

		public HolderScanView(View holderView) {
			super(holderView);
			flagIv = holderView.findViewById(R.id.flag_iv);
			gouV = holderView.findViewById(R.id.gou_v);
			relayout = holderView.findViewById(R.id.layout);
			tvDsc1 = holderView.findViewById(R.id.tv_dsc1);
			tvTitle = holderView.findViewById(R.id.tv_title);
			holderView.setTag(this);
		}
	}

}
