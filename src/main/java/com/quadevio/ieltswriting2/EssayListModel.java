package com.quadevio.ieltswriting2;

/**
 * Holds one essay: id, subject, question text (EssDesc) and body, filled in EssaysFragment from
 * the table columns of the same names. The no-argument constructor uses 0 and empty strings
 * instead of null. EssayAdapter shows the subject and id and filters on EssDesc.
 */
public class EssayListModel {

    private int EssID;
    private String EssSub;
    private  String EssDesc;
    private String EssBody;

    public EssayListModel() {

        this.EssID=0;
        this.EssSub= "";
        this.EssDesc= "";
        this.EssBody= "";
    }

    public EssayListModel(int essID, String essSub, String essDesc, String essBody) {

        this.EssID = essID;
        this.EssSub = essSub;
        this.EssDesc = essDesc;
        this.EssBody = essBody;
    }

    public void setEssID(int essID) {
        EssID = essID;
    }
    public void setEssSub(String essSub) {
        EssSub = essSub;
    }
    public void setEssDesc(String essDesc) {
        EssDesc = essDesc;
    }
    public void setEssBody(String essBody) {
        EssBody = essBody;
    }

    public int getEssID() {
        return EssID;
    }
    public String getEssSub() {
        return EssSub;
    }
    public String getEssDesc() {
        return EssDesc;
    }
    public String getEssBody() {
        return EssBody;
    }
}
