package com.raltania.model;

import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.TimeBlock;
import com.raltania.famliy.schedule.mode.TimeBlockList;

import java.util.ArrayList;

/**
 * A recording schedule row: name, switch, repeat text and camera text. It is the EventSchedule that
 * RecordSaveActivity edits, new (no time blocks) until it is saved.
 */
public class RecordSchedule extends EventSchedule {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean on;
	private String repeatTime;
	private String repeatCamera;

	public RecordSchedule(String name, boolean on, String repeatTime, String repeatCamera) {
		this.name = name;
		this.on = on;
		this.repeatTime = repeatTime;
		this.repeatCamera = repeatCamera;
		TimeBlockList blocks = new TimeBlockList();
		blocks.setTimeBlocks(new ArrayList<TimeBlock>());
		setTimeBlockList(blocks);
	}

	public String getName() {
		return name;
	}

	public String getRepeatTime() {
		return repeatTime;
	}

	public void setRepeatTime(String repeatTime) {
		this.repeatTime = repeatTime;
	}

	public String getRepeatCamera() {
		return repeatCamera;
	}

	public void setRepeatCamera(String repeatCamera) {
		this.repeatCamera = repeatCamera;
	}
}
