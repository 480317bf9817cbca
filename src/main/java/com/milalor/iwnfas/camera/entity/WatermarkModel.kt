/*
 * One editor row: a fixed title and its editable value, des.
 */
package com.milalor.iwnfas.camera.entity

class WatermarkModel(val title: String, var des: String)
