/*
 * Holds fourteen int settings as plain mutable state: millisecond timings, algorithm selectors,
 * random and reserved values, and PID fields. Each field has a getter and a setter that read or
 * write it directly, with no validation, conversion or synchronization. Fields that are never set
 * read as 0, the Java default for int.
 */
package com.raltania.decode.mode;

public class CasParameters {
    /**
     * cw_life_time, unit is ms.
     */
    private int cw_life_time;
    /**
     * cw_keep_time, unit is ms.
     */
    private int cw_keep_time;
    /**
     * psi_insert_interval , unit is ms.
     */
    private int psi_insert_interval;
    /**
     * sk_life_time, unit is ms.
     */
    private int sk_life_time;
    /**
     * reseved
     */
    private int reserved;
    /**
     * (PDK generation algorithm 0:CMAC, 1:OMAC
     */
    private int pdk_gen_algo;
    /**
     * CW random
     */
    private int cw_random;
    /**
     * CW generation algorithm
     */
    private int cw_gen_algo;
    /**
     * CW encryption algorithm
     */
    private int cw_enc_algo;
    /**
     * cw_random_reserved
     */
    private int cw_random_reserved;
    /**
     * Signature algorithm (0*.. BLAKE256, 1*.
     */
    private int signature_algo;
    /**
     * SK encryption algorithm (0: CMAC, 1: OMAC)
     */
    private int sk_enc_algo;
    /**
     * program pid num
     */
    private int program_pid_num;
    /**
     * pid program, used for sending ECM or EMM.
     */
    private int pid_program;

    /**
     * Returns the stored value exactly as the last setter call left it, or 0 if it was never set.
     */
    public int getCw_life_time() {
        return cw_life_time;
    }

    /**
     * Any int is accepted, including 0 or negative values. A caller holding seconds must convert
     * first, for example 5 s becomes 5000.
     */
    public void setCw_life_time(int cw_life_time) {
        this.cw_life_time = cw_life_time;
    }

    public int getCw_keep_time() {
        return cw_keep_time;
    }

    /**
     * Not checked against cw_life_time, so the two timings can be set in any order and to any
     * relation.
     */
    public void setCw_keep_time(int cw_keep_time) {
        this.cw_keep_time = cw_keep_time;
    }

    public int getPsi_insert_interval() {
        return psi_insert_interval;
    }

    /**
     * Stored in milliseconds as given, so an interval of 2.5 s must be passed as 2500.
     */
    public void setPsi_insert_interval(int psi_insert_interval) {
        this.psi_insert_interval = psi_insert_interval;
    }

    public int getSk_life_time() {
        return sk_life_time;
    }

    /**
     * Like the other timings, this value is stored unchanged and no unit conversion happens here.
     */
    public void setSk_life_time(int sk_life_time) {
        this.sk_life_time = sk_life_time;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int getPdk_gen_algo() {
        return pdk_gen_algo;
    }

    /**
     * The field comment lists 0 and 1, but the setter does not restrict the value, so 2 would be
     * stored unchanged.
     */
    public void setPdk_gen_algo(int pdk_gen_algo) {
        this.pdk_gen_algo = pdk_gen_algo;
    }

    public int getCw_random() {
        return cw_random;
    }

    public void setCw_random(int cw_random) {
        this.cw_random = cw_random;
    }

    public int getCw_gen_algo() {
        return cw_gen_algo;
    }

    /**
     * The setter does not check which generation algorithm numbers are valid.
     */
    public void setCw_gen_algo(int cw_gen_algo) {
        this.cw_gen_algo = cw_gen_algo;
    }

    public int getCw_enc_algo() {
        return cw_enc_algo;
    }

    public void setCw_enc_algo(int cw_enc_algo) {
        this.cw_enc_algo = cw_enc_algo;
    }

    public int getCw_random_reserved() {
        return cw_random_reserved;
    }

    public void setCw_random_reserved(int cw_random_reserved) {
        this.cw_random_reserved = cw_random_reserved;
    }

    public int getSignature_algo() {
        return signature_algo;
    }

    /**
     * The setter does not restrict the range, so any int the caller passes is kept as the
     * selector.
     */
    public void setSignature_algo(int signature_algo) {
        this.signature_algo = signature_algo;
    }

    public int getSk_enc_algo() {
        return sk_enc_algo;
    }

    /**
     * As with pdk_gen_algo, 0 and 1 are the documented values, but nothing here enforces them.
     */
    public void setSk_enc_algo(int sk_enc_algo) {
        this.sk_enc_algo = sk_enc_algo;
    }

    public int getProgram_pid_num() {
        return program_pid_num;
    }

    /**
     * Independent of pid_program, so setting one never changes the other.
     */
    public void setProgram_pid_num(int program_pid_num) {
        this.program_pid_num = program_pid_num;
    }

    public int getPid_program() {
        return pid_program;
    }

    /**
     * Stored as a full int, so this class does not limit the value to any PID bit width.
     */
    public void setPid_program(int pid_program) {
        this.pid_program = pid_program;
    }
}
