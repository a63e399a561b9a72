/*
 * Builds and decodes the byte frames exchanged with a device. Each getter starts its frame with
 * 0xAA, sets a second byte equal to the frame length minus one, and sets a third byte that selects
 * the request (0x01 in getDeviceInfo, 0x02 in getDeviceStatus, 0x03 in every control frame);
 * checkSum fills the last byte. The public fields mirror the device state. processDeviceStatus
 * overwrites them from a reply, some getters update a flag as they build, and the rest read flags
 * that the caller must set beforehand.
 */
package com.teltatia.BLE;

public class Device {
	public boolean device_open = true;			//Device Open,, Device connect
	public boolean time_off = true;
	public int device_off_times = 0;
	public boolean sleep = false;
	public boolean auto = true;
	public boolean manual = false;
	public boolean vita_ion = true;
	public boolean speed_add = false;
	public boolean speed_subtract =false;
	public byte speed = 0;
	public byte filter_life = 100;
	public boolean filter_disable = false;
	public byte model = 0;
	public int pm_values = 0;
	public byte pm_level = 0;	
	public byte product_model = 0;
	public byte product_type = 0;
	public byte product_version = 0;
	/**
	 * Sums every byte between the first and the last, keeps the low 8 bits and negates them in
	 * two's complement, so those bytes plus the checksum add to 0 mod 256. For getDeviceInfo: 0x03
	 * + 0x01 = 4, and (4 ^ 0xFF) + 1 = 0xFC. A sum whose low byte is 0 gives 0x100, which the byte
	 * cast turns into 0.
	 */
	private byte checkSum(byte[] cmd){
		int statPos = 1;
		int length = cmd.length;
		length -= 2;
		int sum=0;
		for(int i = statPos;i<statPos +length;i++){
			if(i < cmd.length){
				// Bytes are added as signed values, so 0xF0 counts as -16; the & 0xff below still
				// gives the correct low byte.
				sum += cmd[i];
			}
		}		
		return (byte)((((sum&0xff))^0xff)+1);
	}
	
	public byte[] getDeviceTimeCloseCommand() {
		time_off = true;
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		params[8] = 0x02;
        // Splits the total minutes into hours and minutes, so 90 becomes 1 and 30;
        // processDeviceStatus rebuilds the total the same way.
        params[9] = (byte)(device_off_times/60);
        params[10] = (byte)(device_off_times%60);
        params[15] = checkSum(params);
		return params;
	}
	public byte[] getDeviceTimeOpenCommand() {
		time_off = false;
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		params[8] = 0x01;
        params[9] = (byte)(device_off_times/60);
        params[10] = (byte)(device_off_times%60);
        params[15] = checkSum(params);
		return params;
	}	
	public byte[] getDeviceCloseCommand() {
		device_open = false;
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		params[3] = 0x02;
        params[15] = checkSum(params);
		return params;
	}
	public byte[] getDeviceOpenCommand() {
		device_open = true;
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		params[3] = 0x01;
        params[15] = checkSum(params);
		return params;
	}	
	
	public byte[] getSleepCommand() {
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		// Reads the sleep flag but does not change it, so the caller must set sleep first.
		if(sleep){
			params[4] = 0x01;
		}else{
			params[4] = 0x03;
		}
        params[15] = checkSum(params);
		return params;
	}
	public byte[] getAutoCommand() {
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		if(auto){
			params[4] = 0x01;
		}else{
			params[4] = 0x02;
		}
        params[15] = checkSum(params);
		return params;
	}	

	public byte[] getVita_IONCommand() {
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		if(vita_ion){
			params[6] = 0x01;
		}else{
			params[6] = 0x02;
		}
        params[15] = checkSum(params);
		return params;
	}

	public byte[] getSpeed_AddCommand() {
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		params[5] = 0x01;
        params[15] = checkSum(params);
		return params;
	}
	public byte[] getSpeed_SubractCommand() {
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		params[5] = 0x02;
        params[15] = checkSum(params);
		return params;
	}	
	public byte[] getResetFilterCommand() {
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		params[11] = 0x01;
        params[15] = checkSum(params);
		return params;
	}
	
	public byte[] getDeviceInfo() {
		byte[] cmd = new byte[4];
		cmd[0] = (byte)0xAA;
		cmd[1] = (byte)0x03;
		cmd[2] = (byte)0x01;
        cmd[3] = checkSum(cmd);
		return cmd;
	}
	public void processDeviceInfo(byte[] params) {

	}
	public byte[] getDeviceStatus() {
		byte[] cmd = new byte[4];
		cmd[0] = (byte)0xAA;
		cmd[1] = (byte)0x03;
		cmd[2] = (byte)0x02;
        cmd[3] = checkSum(cmd);
		return cmd;
	}
	
	public void processDeviceStatus(byte[] params) {
		// When the third byte is 0x01 the reply is read as device info: product_model ends up
		// holding byte 4, product_type holds byte 3 and product_version holds byte 5.
		if(params[2] == 0x01){
			product_model = params[2];
			product_type = params[3];
			product_model = params[4];
			product_version = params[5];
		}else{
			// The status branch reads up to index 16, so the reply must hold at least 17 bytes.
			device_open =params[3] == 0x01 ? true:false;
			sleep = false;
			auto = false;
			manual = false;
			speed_add = false;
			speed_subtract = false;
			model = params[4];

			// A model byte other than 1, 2 or 3 leaves sleep, auto and manual all false.
			if(model==0x03) sleep = true;
			if(model==0x02) auto = true;
			if(model==0x01) manual = true;
			
			speed = params[5];
			if(speed==0x01) speed_add = true;
			if(speed==0x02) speed_subtract = true;
			vita_ion = params[6] == 0x01?true:false;
			time_off = params[8] == 0x02?true:false;
			device_off_times = params[9]*60 + params[10];
			filter_life = params[11];
			filter_disable = params[13] == 0x01 ? true:false;
			pm_values = params[15]&0xff;
			// Byte 14 is the high byte and byte 15 the low one, so 0x01 and 0x2C give 300.
			pm_values += ((params[14]<<8)&0xff00);
			pm_level = params[16];
		}
	}
	
	/**
	 * Each cmd_type writes its byte only when the matching flag is already true. The timer flag,
	 * hours, minutes and filter life are copied into every frame whatever the type.
	 */
	public byte[] getDeviceCommand(int cmd_type) {
		//cmd_type:0 启动,1 sleep,2 Auto,3 ION,4 speed_add,5 speed_subtract
		byte[] params = new byte[16];
		params[0] = (byte)0xAA;
		params[1] = (byte)0x0F;
		params[2] = (byte)0x03;
		if(cmd_type == 0 && device_open)
			params[3] = 0x01;

		if(sleep && cmd_type == 1)
			params[4] = 0x03;

		if(vita_ion && cmd_type == 3)
			params[6] = 0x01;

		if(speed_add && cmd_type == 4)
			params[5] = 0x01;

		if(speed_subtract && cmd_type == 5)
			params[5] = 0x02;

		if(time_off) params[8] = 2;
		
        params[9] =(byte)(device_off_times/60);
        params[10] = (byte)(device_off_times%60);
        params[11] = filter_life;
        params[15] = checkSum(params);
		return params;
	}	
	
};
