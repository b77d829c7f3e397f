/*
 * Card categories, each carrying a numeric value: Product 10 and Operate 20, read through
 * getValue.
 */
package com.selravo.wjz.home.card.type;

/**
 * 功能: 卡片分类
 */

public enum CardType {

    Product(10),
    Operate(20);

    private int value;

    CardType(int value){
        this.value = value;
    }


    public int getValue(){
        return this.value;
    }
}
