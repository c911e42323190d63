/*
 * Converts ResourceModel objects to and from ResourceModelPO rows, and stores, queries and deletes
 * them through the DAO of the identifier's session. Each Scene is flattened into DScene and AScene
 * columns, and ext is stored as JSON. Queries turn scenes into greenDAO WhereConditions, and
 * matching rows are deleted in one transaction. Most methods do nothing when no DAO is available.
 */
package com.taobao.message.container.config.db.orm

import com.alibaba.fastjson.JSON
import com.taobao.message.container.config.db.DatabaseManager
import com.taobao.message.container.config.json2Map
import com.taobao.message.container.config.model.ResourceModel
import com.taobao.message.container.config.model.Scene
import com.taobao.message.kit.util.CollectionUtil
import com.taobao.message.kit.util.TimeStamp
import org.greenrobot.greendao.query.WhereCondition
import java.util.ArrayList

class ResourceModelDAO(private val identifier: String) {

    /**
     * lazy caches the first result, including null if the database could not be opened at that
     * moment.
     */
    private val mDAO by lazy {
        DatabaseManager.getInstance(identifier).getSession()?.resourceModelPODao
    }

    private fun convertModel2PO(model:ResourceModel):ResourceModelPO{
        val po = ResourceModelPO()
        // A null dScene is stored as "", matching the ?: "" used in the queries, so null and empty
        // name the same scene.
        po.setDScene(model.getScene().dScene?:"")
        po.setAScene(model.getScene().aScene)
        po.setResAddress(model.getResAddress())
        po.setResJson(model.getResJson())
        po.setIdentity(model.getIdentity())
        po.setVersion(model.getVersion())
        po.setExpireTime(model.getExpireTime())
        // An empty ext map is stored as null, and convertPO2Model reads a null column back as a
        // null ext.
        po.setExt(if(CollectionUtil.isEmpty(model.getScene().ext)) null else JSON.toJSONString(model.getScene().ext))
        return po
    }

    private fun convertModel2POs(models:MutableList<ResourceModel>):MutableList<ResourceModelPO>{
        val pos = ArrayList<ResourceModelPO>(models.size)
        models.forEach {
            pos.add(convertModel2PO(it))
        }
        return pos
    }

    private fun convertPO2Model(po: ResourceModelPO):ResourceModel{
        return ResourceModel(
            Scene(
                po.getAScene(), po.getDScene(),
                if(po.getExt()==null) null else json2Map(po.ext)
            ),
            po.getResAddress(),po.getResJson(),
            po.getIdentity(), po.getVersion(),po.getExpireTime()
        )
    }

    private fun convertPO2Models(pos:List<ResourceModelPO>):MutableList<ResourceModel>{
        val models = ArrayList<ResourceModel>(pos.size)
        pos.forEach {
            models.add(convertPO2Model(it))
        }
        return models
    }

    fun addModels(models:MutableList<ResourceModel>){
        mDAO?.insertOrReplaceInTx(convertModel2POs(models))
    }

    fun checkExpireModels(){
        // Removes rows whose ExpireTime is before now. A row expiring exactly now survives here,
        // yet getModels with checkExpire still excludes it because that filter needs ExpireTime >
        // now.
        var queryBuilder = mDAO?.queryBuilder()?.apply {
            where(ResourceModelPODao.Properties.ExpireTime.lt(TimeStamp.getCurrentTimeStamp()))
        }
        val list: MutableList<ResourceModelPO>? = queryBuilder?.list()
        if(!(list==null || list.isEmpty())){
            mDAO?.deleteInTx(list)
        }
    }
    /**
     * 根据类型查找
     * @param checkD 是否根据d 和 a 场景过滤. 如果不过滤, 则只过滤a场景!
     */
    fun getModels(sceneList:List<Scene>, checkD:Boolean = false, checkExpire:Boolean = false):MutableList<ResourceModel>{
        if(CollectionUtil.isEmpty(sceneList)){
            return ArrayList()
        }
        // Unlike the other methods, this throws NullPointerException when no DAO is available.
        val queryBuilder = mDAO?.queryBuilder()!!
        var where:WhereCondition? = null
        val conditions = ArrayList<WhereCondition>()
        sceneList.forEach {
            // With checkD, the scene (a="x", d=null) matches AScene = "x" AND DScene = "". Without
            // checkD it matches only AScene = "x".
            var temp: WhereCondition = if(checkD){
                queryBuilder.and(
                    ResourceModelPODao.Properties.DScene.eq(it.dScene?:""),
                    ResourceModelPODao.Properties.AScene.eq(it.aScene)
                )
            }else{
                ResourceModelPODao.Properties.AScene.eq(it.aScene)
            }
            if(checkExpire){
                temp = queryBuilder.and(
                    temp, ResourceModelPODao.Properties.ExpireTime.gt(TimeStamp.getCurrentTimeStamp())
                )
            }
            if(where==null){
                where = temp
            }else{
                conditions.add(temp)
            }
        }
        if(conditions.size > 0){
            // A row matches if it satisfies any scene's condition. A single scene uses plain
            // where, because whereOr takes at least two conditions.
            queryBuilder.whereOr(where!!, conditions[0], *(conditions+conditions[0]).toTypedArray())
        }else{
            queryBuilder.where(where!!)
        }
        return convertPO2Models(queryBuilder.list()?:ArrayList())
    }

    fun removeModelsByConditions(conditions:List<WhereCondition>){
        if(conditions.isNotEmpty()){
           val pos: MutableList<ResourceModelPO>? = mDAO?.queryBuilder()?.apply{
               where(conditions[0],*(conditions+conditions[0]).toTypedArray())
           }?.list()
            if(!(pos==null || pos.isEmpty())){
                mDAO?.deleteInTx(pos)
            }
        }
    }

    fun removeModelsByScene(sceneList:List<Scene>){
        val conditions = ArrayList<WhereCondition>()
        sceneList.forEach {

            // Each scene adds two conditions, so any non-empty sceneList gives the at least two
            // entries that whereOr below reads.
            conditions.add(
                ResourceModelPODao.Properties.DScene.like(it.dScene?:"")
            )

            conditions.add(
                ResourceModelPODao.Properties.AScene.like(it.aScene)
            )
        }
        if(conditions.size > 0){
            val pos: MutableList<ResourceModelPO>? = mDAO?.queryBuilder()?.apply{
                // The conditions are ORed, so a row is deleted if its DScene or its AScene matches
                // any given scene. A scene with a null dScene therefore also deletes every row
                // whose DScene is empty.
                whereOr(conditions[0], conditions[1],*(conditions+conditions[0]+conditions[1]).toTypedArray())
            }?.list()
            if(!(pos==null || pos.isEmpty())){
                mDAO?.deleteInTx(pos)
            }
        }
    }

}
