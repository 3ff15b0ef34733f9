/*
 * Describes the device that made the backup: brand, model, SDK level, CPU, system core and screen
 * density. Only model can be read back; the other fields are set only so they appear in the JSON
 * of config.json.
 */
package com.elvotia.gametools.mzw.attrs;

/**
 * The device that made the backup.
 */
public class EnvAttribute {

	private String brand;
	private String model;
	private int sdk;
	private String cpu;
	private String systemCore;
	private int density;

	public void setBrand(String brand) { this.brand = brand; }
	public String getModel() { return model; }
	public void setModel(String model) { this.model = model; }
	public void setSdk(int sdk) { this.sdk = sdk; }
	public void setCpu(String cpu) { this.cpu = cpu; }
	public void setSystemCore(String systemCore) { this.systemCore = systemCore; }
	public void setDensity(int density) { this.density = density; }
}
