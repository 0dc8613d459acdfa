/*
 * Serializable holder of eight Required values, one for each named request kind from caddy through
 * other. The constructor fills every slot, so a freshly built instance never returns null from a
 * getter. Each setter replaces the whole Required object rather than changing it.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class SpecialRequired implements Serializable {

	private Required caddy;
	private Required car;
	private Required shoe;
	private Required sticky;
	private Required umbrella;
	private Required room;
	private Required teacher;
	private Required other;

	/**
	 * Each slot gets its own new Required instance, so changing one slot does not touch another.
	 * Passing null to a setter later makes that getter return null again.
	 */
	public SpecialRequired() {
		this.caddy = new Required();
		this.car = new Required();
		this.shoe = new Required();
		this.sticky = new Required();
		this.umbrella = new Required();
		this.room = new Required();
		this.teacher = new Required();
		this.other = new Required();
	}

	public Required getCaddy() {
		return caddy;
	}

	public void setCaddy(Required caddy) {
		this.caddy = caddy;
	}

	public Required getCar() {
		return car;
	}

	public void setCar(Required car) {
		this.car = car;
	}

	public Required getShoe() {
		return shoe;
	}

	public void setShoe(Required shoe) {
		this.shoe = shoe;
	}

	public Required getSticky() {
		return sticky;
	}

	public void setSticky(Required sticky) {
		this.sticky = sticky;
	}

	public Required getUmbrella() {
		return umbrella;
	}

	public void setUmbrella(Required umbrella) {
		this.umbrella = umbrella;
	}

	public Required getRoom() {
		return room;
	}

	public void setRoom(Required room) {
		this.room = room;
	}

	public Required getTeacher() {
		return teacher;
	}

	public void setTeacher(Required teacher) {
		this.teacher = teacher;
	}

	public Required getOther() {
		return other;
	}

	public void setOther(Required other) {
		this.other = other;
	}
	
	
}
