package com.raltania.decode.mode;

/**
 * Holds one set of CAS values; the mode is kept as a String even though the documented values are
 * the numbers 0, 1 and 2.
 */
public class CasParameter {
    /**
     * CAS mode (=0 for video mode,=1 for audio mode, =2 normal audio operation bypass the decrypt/encrypt station)
     */
    private String mode;
    /**
     * Reg[x1][y1] are the register number and value to read from IC.
     */
    private int reg_x1;
    /**
     * Reg[x2][y2] are the register number and value to write to IC.
     */
    private int reg_x2;
    /**
     * Variable to be entered to the Neowin IC
     */
    private String neowin_ic_var;

    /**
     * CAS mode (=0 for video mode,=1 for audio mode, =2 normal audio operation bypass the decrypt/encrypt station)
     *
     * @return
     */
    public String getMode() {
        return mode;
    }

    /**
     * CAS mode (=0 for video mode,=1 for audio mode, =2 normal audio operation bypass the decrypt/encrypt station)
     *
     * @param mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Reg[x1][y1] are the register number and value to read from IC.
     *
     * @return
     */
    public int getReg_x1() {
        return reg_x1;
    }

    /**
     * Reg[x1][y1] are the register number and value to read from IC.
     *
     * @param reg_x1
     */
    public void setReg_x1(int reg_x1) {
        this.reg_x1 = reg_x1;
    }

    /**
     * Reg[x2][y2] are the register number and value to write to IC.
     *
     * @return
     */
    public int getReg_x2() {
        return reg_x2;
    }

    /**
     * Reg[x2][y2] are the register number and value to write to IC.
     *
     * @param reg_x2
     */
    public void setReg_x2(int reg_x2) {
        this.reg_x2 = reg_x2;
    }

    /**
     * Variable to be entered to the Neowin IC
     *
     * @return
     */
    public String getNeowin_ic_var() {
        return neowin_ic_var;
    }

    /**
     * Variable to be entered to the Neowin IC
     *
     * @param neowin_ic_var
     */
    public void setNeowin_ic_var(String neowin_ic_var) {
        this.neowin_ic_var = neowin_ic_var;
    }
}
