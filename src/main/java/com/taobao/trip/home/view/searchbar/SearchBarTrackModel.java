package com.taobao.trip.home.view.searchbar;

/**
 * The spm of each part of a home search bar: the spm* ones for clicks, the *Spm ones for
 * exposure.
 */
public class SearchBarTrackModel {
    public String spmSearchBox;
    public String spmSearchButton;
    public String spmScan;
    public String spmShading;
    public String spmPhoto;
    public String boxSpm;
    public String buttonSpm;
    public String scanSpm;
    public String shadingSpm;
    public String photoSpm;
}
