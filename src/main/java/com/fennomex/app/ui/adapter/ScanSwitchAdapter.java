/*
 * Lists audio files so the user can pick one to open in the editing screen selected by the type
 * passed to setSound_type. Tapping a row starts that screen with the file path in the "path" extra
 * and then finishes the hosting screen, so the adapter's Context must be an Activity. The check
 * mark view is hidden in every row, yet its icon is still set from the shared
 * AppApplication.choose collection, and payload rebinds refresh only that icon. setList keeps the
 * caller's list itself, so clear and removeDataByPosition change that list as well.
 */
package com.fennomex.app.ui.adapter;

import android.app.Activity;
import com.fennomex.app.util.CommonUtils;
import android.content.Context;
import android.content.Intent;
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
import com.fennomex.app.ui.home.VoiceConvertActivity;
import com.fennomex.app.ui.home.VoiceCutActivity;
import com.fennomex.app.ui.home.VoiceSpeedActivity;
import com.fennomex.app.ui.home.VoiceVolumeActivity;
import com.fennomex.app.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ScanSwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater  mInflater;
	private List<VoiceBean> imageBeans	= new ArrayList<>();

	private boolean				  isSettings	= false;
	private Context				  mContext		= null;
	private SimpleDateFormat	  dateFormat	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat	  playFormat	= new SimpleDateFormat("HH:mm:ss");
	private long				  time			= 0L;
	/**
	 * 2, 3, 4 and 5 pick VoiceCutActivity, VoiceConvertActivity, VoiceSpeedActivity and
	 * VoiceVolumeActivity; it is 0 until setSound_type is called.
	 */
	private int type;

	public ScanSwitchAdapter(Context pContext) {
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
			// time is taken as epoch milliseconds and shown in the device's zone.
			String date = dateFormat.format(new Date(voiceBean.time));
			String size = CommonUtils.formatSize(voiceBean.size);
			holderScanView.tvDsc1.setText(size + "  " + date);
			// Rows here are picked by tapping, not ticked, so the check mark stays hidden even
			// though its icon is set below.
			holderScanView.gouV.setVisibility(View.GONE);
			holderScanView.gouV.setBackgroundResource(AppApplication.choose.contains(voiceBean.filePath)? R.mipmap.sec_gou1 : R.mipmap.sec_gou);
			holderScanView.relayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Each branch passes the file under the "path" extra, so every target screen
					// receives the same key.
					Intent intent = null;
					if (type==2){
						intent = new Intent(mContext, VoiceCutActivity.class);
						intent.putExtra("path",voiceBean.filePath);

					}else if (type==3){
						intent = new Intent(mContext, VoiceConvertActivity.class);
						intent.putExtra("path",voiceBean.filePath);

					}else if (type==4){
						intent = new Intent(mContext, VoiceSpeedActivity.class);
						intent.putExtra("path",voiceBean.filePath);

					}else if (type==5){
						intent = new Intent(mContext, VoiceVolumeActivity.class);
						intent.putExtra("path",voiceBean.filePath);

					}
					// Starting the editor and then finishing takes the list screen off the back
					// stack; the cast throws if mContext is not an Activity.
					mContext.startActivity(intent);
					((Activity)mContext).finish();

				}
			});
		}
	}



	/**
	 * An empty payload list means a full bind; any payload only redraws the hidden check mark's
	 * icon.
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
	 * Every row from 0 to count - 1 gets the "payload" marker and takes the icon-only path; with
	 * no items nothing is rebound.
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

	/**
	 * Read only when a row is tapped, so calling this after binding still changes which screen
	 * opens.
	 */
	public void setSound_type(int sound_type) {
		this.type = sound_type;
	}
}
