/*
 * Subclasses EventSchedule under the same root name, reusing every mapped field it inherits and
 * adding none of its own.
 */
package com.raltania.family.model.cloud;

import com.raltania.famliy.schedule.mode.EventSchedule;

import org.simpleframework.xml.Root;

/**
 * A camera schedule read or written one at a time by id: the same element as EventSchedule.
 */
@Root(name = "EventSchedule")
public class ScheduleEvent extends EventSchedule {

	private static final long serialVersionUID = -4560781123416447306L;
}
