package com.quataza.textonphoto.coolfontsquotesonimages.stickr;

/**
 * A whole design: its canvas and its stickers. A new one holds an empty component.
 */
public class Will_Soft_Person {

    private Will_Soft_MainCanvas mainCanvas;
    private Will_Soft_Component componentList = new Will_Soft_Component();

    public Will_Soft_MainCanvas getMainCanvas() {
        return mainCanvas;
    }

    public void setMainCanvas(Will_Soft_MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    public Will_Soft_Component getcomponentList() {
        return componentList;
    }

    public void setcomponentList(Will_Soft_Component componentList) {
        this.componentList = componentList;
    }
}
