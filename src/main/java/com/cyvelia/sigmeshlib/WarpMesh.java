/*
 * Wraps the mesh repository singleton as one process-wide facade for a Bluetooth mesh network. It
 * connects to devices, provisions new nodes, binds application keys, manages group subscriptions,
 * sends vendor-model messages, resets nodes and imports or exports the network. The anonymous
 * SigMeshCallback receives repository events and drives provisioning as a chain. configNet
 * reconnects in provisioning mode, and onDeviceReady identifies the device after 1 s. When the
 * capabilities arrive, the callback assigns a unicast address and, for no-OOB devices, starts
 * provisioning after 1 s; at APP_KEY_STATUS_RECEIVED it binds the key after another 1 s. State is
 * shared through the boolean flags below and through the node, element, model and group selection
 * held in the repository, which most send methods read instead of taking parameters.
 */
package com.cyvelia.sigmeshlib;

import android.os.Handler;
import android.util.Log;

import com.cyvelia.sigmeshlib.bean.Raw;
import com.cyvelia.sigmeshlib.callback.OnConfigNetCallback;
import com.cyvelia.sigmeshlib.callback.OnConnectCallback;
import com.cyvelia.sigmeshlib.provisioned.MeshRespository;
import com.cyvelia.sigmeshlib.provisioned.SigMeshCallback;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.cyvelia.sigmeshlib.utils.ProvisionerStates;
import com.cyvelia.sigmeshlib.utils.SigMeshParseUtil;
import com.cyvelia.sigmeshlib.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.Group;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Provisioner;
import no.nordicsemi.android.mesh.models.VendorModel;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningCapabilities;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ApplicationMessage;
import no.nordicsemi.android.mesh.transport.ConfigMessage;
import no.nordicsemi.android.mesh.transport.ConfigModelAppBind;
import no.nordicsemi.android.mesh.transport.ConfigModelAppStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionAdd;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionDelete;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionStatus;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionVirtualAddressAdd;
import no.nordicsemi.android.mesh.transport.ConfigNodeReset;
import no.nordicsemi.android.mesh.transport.ConfigNodeResetStatus;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.MeshMessage;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.VendorModelMessageAcked;
import no.nordicsemi.android.mesh.transport.VendorModelMessageStatus;
import no.nordicsemi.android.mesh.transport.VendorModelMessageUnacked;
import no.nordicsemi.android.mesh.utils.AuthenticationOOBMethods;
import no.nordicsemi.android.mesh.utils.CompositionDataParser;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

import org.spongycastle.pqc.math.linearalgebra.ByteUtils;

public class WarpMesh {

    private static final String TAG = "WarpMesh";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WarpMesh mWarpMesh = null;
    ExtendedBluetoothDevice mExtendedBluetoothDevice;

    /**
     * Only removeMessage touches this queue here, dropping its head each time a subscription
     * status arrives.
     */
    protected Queue<MeshMessage> messageQueue = new LinkedList<>();

    OnConfigNetCallback mOnConfigNetCallback;
    OnConnectCallback mOnConnectCallback;
    private boolean mDebug = true;

    /**
     * Holds the last connection state reported by the repository; onDeviceReady proceeds only
     * while it is true.
     */
    boolean connectStatu = false;
    /**
     * Set by configNet and cleared by connect or by any ConfigModelAppStatus; while true,
     * connection changes are not forwarded to OnConnectCallback.
     */
    boolean isProvision = false;
    /**
     * Set by disConnect and cleared by connect, so the disconnect we cause ourselves is not
     * reported to OnConnectCallback.
     */
    boolean isActivity = false;

    SigMeshCallback mSigMeshCallback = new SigMeshCallback() {
        @Override
        public void connectStatu(boolean b) {
            if (mDebug) Log.e(TAG, "connectStatu: " + b);
            connectStatu = b;
            if (mOnConnectCallback != null) {
                if (!isProvision && !isActivity)  //非配网页面，并且非退出页面
                    mOnConnectCallback.onChangeConnectStatu(mExtendedBluetoothDevice, b);
            }
        }

        @Override
        public void onDeviceReady() {
            if (mDebug) Log.e(TAG, "onDeviceReady: ");
            // Proceeds only when connected, in provisioning mode and with no pending unprovisioned
            // node; configNet clears any stale node, so identification starts once per configNet
            // call.
            if (connectStatu && isProvision && mMeshRespository.getUnprovisionedMeshNode() == null) {
                //配网页面，初始化完成后开始配网，
                mExtendedBluetoothDevice.setName(mMeshRespository.getMeshNetworkLiveData().getNodeName());
                // A Handler built without a Looper binds to the calling thread's Looper, so this
                // callback must arrive on a looper thread.
                new Handler().postDelayed(() -> {
                    identifyNode(mExtendedBluetoothDevice);
                }, 1000);
            }
        }

        @Override
        public void onMeshNodeStateUpdated(ProvisionerStates provisionerState) {
            if (mDebug) Log.e(TAG, "onMeshNodeStateUpdated: ");
            // Runs on every state update while a node with known capabilities is pending,
            // reserving as many consecutive addresses as the node reports elements; for example, 2
            // elements from a free 0x0005 take 0x0005 and 0x0006.
            UnprovisionedMeshNode unprovisionedMeshNode = mMeshRespository.getUnprovisionedMeshNode();
            if (unprovisionedMeshNode != null) {
                //可以完整的进行配网,此时进行地址的分配
                ProvisioningCapabilities provisioningCapabilities = unprovisionedMeshNode.getProvisioningCapabilities();
                if (provisioningCapabilities != null) {
                    Log.e(TAG, "onMeshNodeStateUpdated unprovisionedMeshNode: " + unprovisionedMeshNode);
                    MeshNetwork meshNetwork = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
                    if (meshNetwork != null) {
                        Log.e(TAG, "onMeshNodeStateUpdated network: " + meshNetwork);
                        byte elements = provisioningCapabilities.getNumberOfElements();
                        Log.e(TAG, "onCreate: 元素" + elements);
                        Provisioner provisioner = meshNetwork.getSelectedProvisioner();
                        Log.e(TAG, "onMeshNodeStateUpdated: " + provisioner.getProvisionerAddress());
                        int unicast = meshNetwork.nextAvailableUnicastAddress(elements, provisioner);
                        Log.e(TAG, "unicast: " + unicast);
                        try {
                            meshNetwork.assignUnicastAddress(unicast);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            Log.e(TAG, "onMeshNodeStateUpdated: 捕获异常 存在" + unicast, e);
                            List<ProvisionedMeshNode> nodes = meshNetwork.getNodes();
                            for (ProvisionedMeshNode node : nodes) {
                                if (node.getElements().size() == 0) {
                                    boolean result = meshNetwork.deleteNode(node);
                                    Log.e(TAG, "onMeshNodeStateUpdated: 删除节点" + result);
                                }
                                Log.e(TAG, "onMeshNodeStateUpdated: UnicastAddress：" + node.getUnicastAddress() + " unicast:" + unicast);
                                if (node.getUnicastAddress() == unicast) {
                                    meshNetwork.deleteNode(node);
                                }
                            }
                          int  unicast1 = meshNetwork.nextAvailableUnicastAddress(elements, provisioner);
                            Log.e(TAG, "onMeshNodeStateUpdated: unicast1：" + unicast1);
                            meshNetwork.assignUnicastAddress(unicast1);
                        }
                    }
                }
            }
            // The mapped state reaches the listener before the switch below, so every state,
            // including failure, is reported first.
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.statueChange(Utils.onMeshNodeStateUpdated(provisionerState));
            }
            switch (provisionerState) {
                case PROVISIONING_FAILED:
                    // Clearing the pending node lets the next onDeviceReady identify a device
                    // again; disConnect also sets isActivity, so this disconnect is not reported
                    // as a connection change.
                    mMeshRespository.setUnprovisionedMeshNodeLiveData(null);
                    disConnect();
                    if (mOnConfigNetCallback != null) {
                        mOnConfigNetCallback.error();
                    }
                    break;
                case PROVISIONING_CAPABILITIES:
                    Log.e(TAG, "onMeshNodeStateUpdated:mOnConfigNetCallback: " + mOnConfigNetCallback + "  isProvision:" + isProvision + "  " + unprovisionedMeshNode);
                    // Provisioning is started automatically only when the device offers exactly
                    // one OOB method and it is no-OOB; any other capability set stops the flow
                    // here.
                    if (mOnConfigNetCallback != null && isProvision && unprovisionedMeshNode != null &&
                            unprovisionedMeshNode.getProvisioningCapabilities() != null && unprovisionedMeshNode.getProvisioningCapabilities().getAvailableOOBTypes().size() == 1 &&
                            unprovisionedMeshNode.getProvisioningCapabilities().getAvailableOOBTypes().get(0) == AuthenticationOOBMethods.NO_OOB_AUTHENTICATION) {
                        //监听到设备能力后，开始进行配网
                        new Handler().postDelayed(() -> {
                            startProvisioning(unprovisionedMeshNode);
                        }, 1000);
                    }
                    break;
                case APP_KEY_STATUS_RECEIVED:
                    // Success is reported as soon as the key status arrives, before the model
                    // binding; the binding result comes later through bindAppkey when
                    // ConfigModelAppStatus is received.
                    if (mOnConfigNetCallback != null && mMeshRespository.isProvisioningComplete()) {
                        mOnConfigNetCallback.success(mExtendedBluetoothDevice);
                        List<ProvisionedMeshNode> nodes = mMeshRespository.getNodes();
                        if (nodes != null && !nodes.isEmpty()) {
                            ProvisionedMeshNode meshNode =  nodes.get(nodes.size() -1);
                              // The 1 s delay gives the newly provisioned node time before
                              // addAppKey checks the proxy connection and sends the bind request.
                              new Handler().postDelayed(() -> {
                                addAppKey();
                            }, 1000);
                        }
                    }
                    break;

            }
        }

        @Override
        public void onMeshMessageReceived(MeshMessage meshMessage) {
            Log.e("sigmesh_received", "meshMessage => " + meshMessage);
            if (meshMessage instanceof ConfigModelAppStatus) {
                ConfigModelAppStatus msg = (ConfigModelAppStatus) meshMessage;
                // Any model-app status, successful or not, ends provisioning mode, so later
                // connection changes reach OnConnectCallback again.
                isProvision = false;
                if (msg.isSuccessful()) {
                    if (mDebug) Log.e(TAG, "onMeshMessageReceived: ConfigModelAppStatus 密钥配置成功");
                } else {
                    if (mDebug)
                        Log.e(TAG, "onMeshMessageReceived: ConfigModelAppStatus  密钥配置失败AppKey状态 :" + msg.getStatusCodeName());
                }
                if (mOnConfigNetCallback != null && mMeshRespository.isProvisioningComplete()) {
                    mOnConfigNetCallback.bindAppkey(msg.isSuccessful(), msg.getElementAddress());
                }
            } else if (meshMessage instanceof VendorModelMessageStatus) {
                VendorModelMessageStatus msg = (VendorModelMessageStatus) meshMessage;
                int opCode = msg.getOpCode();
                byte[] array = msg.getAccessPayload();
                String hexString = MeshParserUtils.bytesToHex(array, false);
                if (mDebug)
                    Log.e(TAG, "onMeshMessageReceived: opCode: " + opCode + "  opCode:" + Integer.toHexString(opCode) + " payload:" + hexString
                            + " getParameters " + MeshParserUtils.bytesToHex(msg.getParameters(), false) + "  getModelIdentifier " + msg.getModelIdentifier()
                            + "\ndst:" + msg.getDst() + "  src:" + msg.getSrc() + " SrcAddress:"+msg.getSrcAddress()+"  aid:" + msg.getAid() + " akf: " + msg.getAkf());
                // Vendor replies are parsed into a Raw, and a null result is dropped without a
                // callback.
                Raw raw = SigMeshParseUtil.parser(msg);
                if (mOnConfigNetCallback != null && raw != null) {
                    mOnConfigNetCallback.remoteMessage(raw);
                }
            } else if (meshMessage instanceof ConfigModelSubscriptionStatus) {
                ConfigModelSubscriptionStatus msg = (ConfigModelSubscriptionStatus) meshMessage;
                removeMessage();
                Log.e(TAG, "onMeshMessageReceived: ConfigModelSubscriptionStatus  ,status :" + msg.isSuccessful()
                +" ,isDelGroup:"+isDelGroup+" ,src:"+msg.getSrc());
                // During group deletion each successful unsubscribe re-enters delGroup for the
                // next member; a failure during deletion sends no callback here and leaves the 5 s
                // timeout to report failure.
                if (msg.isSuccessful()) {
                    if (mOnConfigNetCallback != null && !isDelGroup) {
                        mOnConfigNetCallback.configGroup(true, msg.getSrc());
                    }
                    if(isDelGroup){ //如果是删除分组  ，完成群中的删除动作才会发某地址的 删除分组指令
                        delGroup();
                    }
                } else {
                    if (mOnConfigNetCallback != null && !isDelGroup) {
                        mOnConfigNetCallback.configGroup(false, msg.getSrc());
                    }
                }
            }else if(meshMessage instanceof ConfigNodeResetStatus){
                // The reply to delNode's reset message; it is forwarded without inspecting its
                // contents.
                if(mOnConfigNetCallback != null){
                    mOnConfigNetCallback.delNodeSuccess();
                }
            }

        }

        @Override
        public void initFinish() {
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.initFinish();
            }
        }

        @Override
        public void importFinish() {
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.importFinish();
            }
        }

        @Override
        public void importFailed(String data) {
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.importFailed(data);
            }
        }

        // Hands an outgoing mesh message, together with a gateway UUID and MAC address, to the
        // listener for delivery outside the Bluetooth link.
        @Override
        public void sendMeshData(MeshMessage meshMessage, String gatewayUuid, String macAddress) {
            if (mOnConfigNetCallback != null)
                mOnConfigNetCallback.meshData(meshMessage, gatewayUuid, macAddress);
        }
    };



    private final MeshRespository mMeshRespository;

    /**
     * The repository is itself a singleton, so registering here makes this instance the receiver
     * of its events.
     */
    private WarpMesh() {

        mMeshRespository = MeshRespository.getInstance();
        mMeshRespository.setSigMeshCallback(mSigMeshCallback);
    }


    /**
     * Plain connection for control rather than provisioning; both flags are reset so connection
     * changes are reported again.
     */
    public void connect(ExtendedBluetoothDevice device) {
        Log.e(TAG, "connect: ");
        isActivity = false;
        isProvision = false;
        this.mExtendedBluetoothDevice = device;
        mMeshRespository.connect(device);
    }

    /**
     * Prepares a provisioning run: it drops any current link, clears the leftover pending node and
     * sets provisioning mode, then reconnects after 500 ms. After that, onDeviceReady continues
     * the chain.
     */
    public void configNet(ExtendedBluetoothDevice device) {
        if (mMeshRespository.getBleMeshManager().isConnected()) {
            mMeshRespository.disconnect(2);  //配网之前先断开当前连接
        }
        if (mMeshRespository.getUnprovisionedMeshNode() != null) { //清除上一次未配网的节点
            mMeshRespository.setUnprovisionedMeshNodeLiveData(null);
        }
        isProvision = true;
        this.mExtendedBluetoothDevice = device;
        new Handler().postDelayed(() -> {
            mMeshRespository.connect(device);
        }, 500);
    }

    /**
     * 闪灯
     */
    private void identifyNode(ExtendedBluetoothDevice device) {
        if (mDebug) Log.e(TAG, "identifyNode: ");
        // Asks the repository to make the device identify itself, which produces the capabilities
        // that onMeshMessageReceived's sibling callback reacts to.
        mMeshRespository.identifyNode(device);
    }

    /**
     * 开始进行配网
     */
    private void startProvisioning(UnprovisionedMeshNode unprovisionedMeshNode) {
        if (mDebug) Log.e(TAG, "startProvisioning ");
        // The outcome arrives as further provisioner states in onMeshNodeStateUpdated.
        mMeshRespository.getMeshManagerApi().startProvisioning(unprovisionedMeshNode);
    }
    /**
     * 组播指令（支持消息应答或者非应答）
     *
     * @param opcode                   指令号
     * @param parameter                指令数据
     * @param acknowledgedMessage      是否为应答消息（应答有消息回调）
     */
    public void sendVendorModelGroupMessage(int opcode, byte[] parameter, boolean acknowledgedMessage) {

        // Returns silently when no group is selected or no model in the network subscribes to it.
        Group selectedGroup  = mMeshRespository.getSelectedGroup() ;
        if (selectedGroup==null){
            return;
        }
        if(mDebug) Log.e(TAG, "sendVendorModelGroupMessage:getAddress "+selectedGroup.getAddress());
        List<MeshModel> meshModelList=  mMeshRespository.getMeshNetworkLiveData().getMeshNetwork().getModels(selectedGroup);
        if (meshModelList.size() == 0) {
            return;
        }
        // The first model subscribed to the group supplies the model ID, company ID and bound key,
        // and the message goes to the group address, so every subscribed element receives it.
        VendorModel selectedModel =  (VendorModel)meshModelList.get(0);
        if (selectedModel == null) return;
        MeshNetwork meshNetwork = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
        if (meshNetwork == null||selectedModel==null) {
            return;
        }
        // The key is looked up by the model's first bound application key index.
        ApplicationKey applicationKey = meshNetwork.getAppKey(selectedModel.getBoundAppKeyIndexes().get(0));
        ApplicationMessage applicationMessage;
        if (acknowledgedMessage) {
            applicationMessage = new VendorModelMessageAcked(applicationKey, selectedModel.getModelId(), selectedModel.getCompanyIdentifier(),
                    opcode, parameter);
        } else {
            applicationMessage = new VendorModelMessageUnacked(applicationKey, selectedModel.getModelId(), selectedModel.getCompanyIdentifier(),
                    opcode, parameter);
        }
        sendMessage(selectedGroup.getAddress(), applicationMessage);
    }

    /**
     * 发送指令（支持消息应答或者非应答）
     *
     * @param opcode                   指令号
     * @param parameter                指令数据
     * @param acknowledgedMessage      是否为应答消息（应答有消息回调）
     */
    public void sendVendorModelMessage(int opcode, byte[] parameter, boolean acknowledgedMessage) {

        Log.e(TAG, "sendVendorModelMessage: ,opcode:"+opcode+",  parameters:"+ByteUtils.toHexString(parameter  ));
        // Targets the selected element's unicast address; nothing is sent when no element, model
        // or bound key is selected.
        Element selectedElement = mMeshRespository.getSelectedElement();
        if (selectedElement == null) {
            return;
        }
        VendorModel selectedModel = (VendorModel)mMeshRespository.getSelectedModel() ;
        if (selectedModel == null) {
            return;
        }
        Log.e(TAG, "sendVendorModelMessage: "+CompositionDataParser.formatModelIdentifier(selectedModel.getModelId(),true)+" " +selectedModel.getModelName()+"  " +selectedModel.getCompanyName()
        +"  "+selectedModel.describeContents()+"  "+ selectedModel.getCompanyIdentifier());
        List<Integer> defaultAppKeyIndexes = selectedModel.getBoundAppKeyIndexes();
        if (defaultAppKeyIndexes == null || defaultAppKeyIndexes.isEmpty())
            return;
        // Only the first bound key index is used; models with several keys always send with that
        // one.
        int appKeyIndex = defaultAppKeyIndexes.get(0);
        ApplicationKey applicationKey = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork().getAppKey(appKeyIndex);
        int provisionerAddress = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork().getProvisionerAddress();
        ApplicationMessage applicationMessage;
        Log.e(TAG, "sendVendorModelMessage:getElementAddress "+selectedElement.getElementAddress()+" ,provisionerAddress:"+provisionerAddress);
        if (acknowledgedMessage) {
            applicationMessage = new VendorModelMessageAcked(applicationKey, selectedModel.getModelId(), selectedModel.getCompanyIdentifier(),
                    opcode, parameter);

            sendMessage(selectedElement.getElementAddress(), applicationMessage);
        } else {

            applicationMessage = new VendorModelMessageUnacked(applicationKey, selectedModel.getModelId(), selectedModel.getCompanyIdentifier(),
                    opcode, parameter);
            sendMessage(selectedElement.getElementAddress(), applicationMessage);
        }
    }
    /**
     * 发送广播
     *
     * @param opcode                   指令号
     * @param parameter                指令数据
     * @param acknowledgedMessage      是否为应答消息（应答有消息回调）
     */
    public void sendBroadcast(int opcode, byte[] parameter, boolean acknowledgedMessage) {
        Log.e(TAG, "sendBroadcast: ,opcode:" + opcode + ",  parameters:" + ByteUtils.toHexString(parameter));
        VendorModel selectedModel = (VendorModel) mMeshRespository.getSelectedModel();
        if (selectedModel == null) {
            // With no model selected, setSelectedNode changes the repository selection as a side
            // effect, and later sends keep using that selection.
            for (ProvisionedMeshNode node : mMeshRespository.getMeshNetworkLiveData().getMeshNetwork().getNodes()) {
                if (!node.isConfigured()) {  //第一个未配置的节点
                    setSelectedNode(node);
                    selectedModel = (VendorModel) mMeshRespository.getSelectedModel();
                    break;
                }
            }
        }

        if (selectedModel == null) {
            return;
        }
        int appKeyIndex = selectedModel.getBoundAppKeyIndexes().get(0);
        ApplicationKey applicationKey = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork().getAppKey(appKeyIndex);
        ApplicationMessage applicationMessage;
        if (acknowledgedMessage) {
            applicationMessage = new VendorModelMessageAcked(applicationKey, selectedModel.getModelId(), selectedModel.getCompanyIdentifier(),
                    opcode, parameter);
        } else {
            applicationMessage = new VendorModelMessageUnacked(applicationKey, selectedModel.getModelId(), selectedModel.getCompanyIdentifier(),
                    opcode, parameter);
        }
        //广播
        sendMessage(0xFFFF, applicationMessage);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static WarpMesh getInstance() {
        if (mWarpMesh == null) {
            synchronized (WarpMesh.class) {
                if (mWarpMesh == null) {
                    mWarpMesh = new WarpMesh();
                }
            }
        }
        return mWarpMesh;
    }

    /**
     * Does nothing on an empty queue, so extra status messages cannot throw here.
     */
    public void removeMessage() {
        if (!messageQueue.isEmpty())
            messageQueue.remove();
    }


    /**
     * Runs only over a proxy connection and treats the last node in the list as the one just
     * provisioned.
     */
    private void addAppKey() {//Mesh 配网完成后,自动添加密钥

        if (mMeshRespository.isConnectedToProxy()) {
            if (mDebug) Log.e(TAG, "addAppKey: 开始绑定密钥");
            List<ProvisionedMeshNode> nodes = mMeshRespository.getNodes();
            if (nodes == null || nodes.isEmpty()) return;
            ProvisionedMeshNode meshNode = nodes.get(nodes.size() - 1);
            mMeshRespository.setSelectedMeshNode(meshNode);
            Map<Integer, Element> elements = meshNode.getElements();
            // The inner break stops at the first vendor model of an element, but the outer loop
            // continues, so the selection ends on the first vendor model of the last element that
            // has one.
            for (Element element : elements.values()) {
                Map<Integer, MeshModel> models = element.getMeshModels();
                for (MeshModel model : models.values()) {
                    if (model instanceof VendorModel) {
                        mMeshRespository.setSelectedElement(element);
                        mMeshRespository.setSelectedModel(model);
                        break;
                    }
                }
            }

            // Binds with the index of the first application key added to the node during
            // provisioning.
            int index = meshNode.getAddedAppKeys().get(0).getIndex();
            bindKey(index);
        } else {
            if (mDebug) Log.e(TAG, "addAppKey: 开始绑定密钥 设备未连接");
        }


    }

    /**
     * Requires a selected node, element and model; the reply comes back as a ConfigModelAppStatus
     * in onMeshMessageReceived.
     */
    private void bindKey(int index) {
        ProvisionedMeshNode node = mMeshRespository.getSelectedMeshNode();
        if (node == null) return;
        Element element = mMeshRespository.getSelectedElement();
        if (element == null) return;
        MeshModel model = mMeshRespository.getSelectedModel();
        if (model == null) return;
        ConfigModelAppBind configModelAppBind = new ConfigModelAppBind(element.getElementAddress(), model.getModelId(), index);
        sendMessage(node.getUnicastAddress(), configModelAppBind);
    }


    public Group getSelectorGroup() {
        return mMeshRespository.getSelectedGroup();
    }

    /**
     * 将当前节点添加到指定组播地址中
     */
    public void groupAddNode(Integer address) {
        // Subscribes the selected element's selected model to the group with the given address. If
        // no group matches, nothing is sent.
        ProvisionedMeshNode meshNode = mMeshRespository.getSelectedMeshNode();
        List<Group> groups = getGropList();
        Group matchedGroup = null;
        for (Group group : groups) {
            if (address.equals(group.getAddress())) {
                // Selection is stored by group address, so the repository resolves the group again
                // from that address.
                setSelectGroup(group);
                matchedGroup = group;
                break;
            }
        }
        if (matchedGroup == null) return;
        Group selectedGroup = mMeshRespository.getSelectedGroup();
        if (selectedGroup == null) return;
        if (meshNode == null) return;
        Element element = mMeshRespository.getSelectedElement();
        if (element == null) return;
        Integer elementAddress = element.getElementAddress();
        MeshModel model = mMeshRespository.getSelectedModel();
        if (model == null) return;
        int modelId = model.getModelId();
        ConfigMessage configModelSubscriptionAdd;
        // A group with a label UUID is virtual and needs the virtual-address form; the reply comes
        // back as ConfigModelSubscriptionStatus and is reported through configGroup.
        if (selectedGroup.getAddressLabel() == null) {
            configModelSubscriptionAdd = new ConfigModelSubscriptionAdd(elementAddress, selectedGroup.getAddress(), modelId);
        } else {
            configModelSubscriptionAdd = new ConfigModelSubscriptionVirtualAddressAdd(elementAddress, selectedGroup.getAddressLabel(), modelId);
        }
        sendMessage(meshNode.getUnicastAddress(), configModelSubscriptionAdd);
    }

    /**
     * 获取指定分组中的节点
     *
     * @return 节点列表
     */
    public List<MeshModel> getNode(Group group) {
        return mMeshRespository.getMeshNetworkLiveData().getMeshNetwork().getModels(group);
    }

    /**
     * Removes only the model's first subscription, from the selected node; with no subscriptions,
     * success is reported at once with the element address and no message is sent.
     */
    public void groupDelNode() {
        MeshModel model = mMeshRespository.getSelectedModel();
        if (model == null) return;
        List<Integer> addresses = model.getSubscribedAddresses();
        if (addresses != null && addresses.size()>0){
            Integer address = addresses.get(0);
            ConfigModelSubscriptionDelete configModelSubscriptionDelete = new ConfigModelSubscriptionDelete(mMeshRespository.getSelectedElement().getElementAddress(), address,
                    model.getModelId());
            sendMessage(mMeshRespository.getSelectedMeshNode().getUnicastAddress(), configModelSubscriptionDelete);
        }else{
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.configGroup(true,mMeshRespository.getSelectedElement().getElementAddress());
            }
        }


    }
    /**
     * Sends a delete only when the selected model is subscribed to the given address; otherwise
     * success is reported immediately. During delGroup this path leads to no status message, so
     * only the 5 s timeout ends the deletion.
     */
    public void groupDelNode(int subscriptionAddress) {
        MeshModel model = mMeshRespository.getSelectedModel();
        if (model == null) return;
        List<Integer> addresses = model.getSubscribedAddresses();
        if (addresses != null && addresses.size()>0){
            for (Integer address : addresses ){
                Log.e(TAG, " groupDelNode ,address :"+address+" ,subscriptionAddress:"+subscriptionAddress);
            }
            if(addresses.contains(subscriptionAddress)){
                ConfigModelSubscriptionDelete configModelSubscriptionDelete = new ConfigModelSubscriptionDelete(mMeshRespository.getSelectedElement().getElementAddress(), subscriptionAddress,
                        model.getModelId());
                sendMessage(mMeshRespository.getSelectedMeshNode().getUnicastAddress(), configModelSubscriptionDelete);
            }else{
                if (mOnConfigNetCallback != null) {
                    mOnConfigNetCallback.configGroup(true,mMeshRespository.getSelectedElement().getElementAddress());
                }
            }
        }else{
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.configGroup(true,mMeshRespository.getSelectedElement().getElementAddress());
            }
        }


    }

    /**
     * 创建组地址
     */

    public Group createGroup() {

        MeshNetwork meshNetwork = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
        Group group = meshNetwork.createGroup(meshNetwork.getSelectedProvisioner(), "Sample Mesh Group");
        if (group == null) return null;
        if (!meshNetwork.addGroup(group)) return null;
        return group;
    }


    /**
     * 获取分组列表
     */
    public List<Group> getGropList() {
        MeshNetwork meshNetwork = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
        // Returns the network's own group list, read live from the repository each call.
        return meshNetwork.getGroups();
    }

    public void setSelectGroup(Group group) {
        mMeshRespository.setSelectedGroup(group.getAddress());
    }


    /**
     * Requires a selected node; its acknowledgement arrives as ConfigNodeResetStatus and triggers
     * delNodeSuccess.
     */
    public void delNode() {
        ConfigNodeReset configNodeReset = new ConfigNodeReset();
        sendMessage(mMeshRespository.getSelectedMeshNode().getUnicastAddress(), configNodeReset);
    }



    /**
     * Uses the same rule as addAppKey: the selected element and model become the first vendor
     * model of the last element that has one.
     */
    public void setSelectedNode(ProvisionedMeshNode node) {

        if (mDebug)
            Log.e(TAG, "setSelectedNode: getUnicastAddress " + node.getUnicastAddress() + "--MeshUuid:" + node.getMeshUuid());
        mMeshRespository.setSelectedMeshNode(node);

        for (Element element : node.getElements().values()) {

            for (MeshModel model : element.getMeshModels().values()) {
                if (model instanceof VendorModel) {
                    MeshRespository.getInstance().setSelectedElement(element);
                    MeshRespository.getInstance().setSelectedModel(model);
                    break;
                }
            }
        }
    }

    /**
     * Every outgoing message ends here; the mesh manager builds and sends the PDU for the
     * destination address.
     */
    private void sendMessage(int address, MeshMessage meshMessage) {
        Log.e(TAG, " unicastAddress:" + address + " ,meshMessage:" + meshMessage.getMessage());
        mMeshRespository.getMeshManagerApi().createMeshPdu(address, meshMessage);
    }

    /**
     * True while delGroup is removing members; it suppresses configGroup callbacks for
     * subscription replies so they drive the deletion instead.
     */
    boolean isDelGroup = false;
    /**
     * Timeout for one deletion step: it ends deletion mode and reports failure.
     */
    private Runnable mRunable =  new Runnable() {
        @Override
        public void run() {
            isDelGroup = false;
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.delGroup(false);
            }
        }
    };
    /**
     * Created during construction, so its timeouts run on the Looper of the thread that first
     * called getInstance.
     */
    Handler mHandler = new Handler();
    public void delGroup() {
        // Cancelling the pending timeout on each step makes the 5 s limit apply per member rather
        // than to the whole deletion.
        mHandler.removeCallbacks(mRunable);
        isDelGroup = true;

        //先删除组内的成员，然后删除分组
        Group group = mMeshRespository.getSelectedGroup();
        MeshNetwork meshNetwork = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
        // Counts models subscribed to the selected group. With 3 members, each successful
        // unsubscribe re-enters here: 3, 2, 1 and then 0, at which point the group is removed and
        // delGroup(true) is reported.
        int modelCount = getModelCount();
        if (modelCount == 0) {
            meshNetwork.removeGroup(group);
            isDelGroup = false;
            if (mOnConfigNetCallback != null) {
                mOnConfigNetCallback.delGroup(true);
            }
        } else {
            //删除组成员，5秒内未完成则回调删除分组失败
            List<ProvisionedMeshNode> selectedNodes =   mMeshRespository.getMeshNetworkLiveData().getMeshNetwork().getNodes(group);
            // The group's first node becomes the selection, and its subscription to this group is
            // removed next.
            setSelectedNode(selectedNodes.get(0));
            mHandler.postDelayed(mRunable,5000);
            groupDelNode(group.getAddress());
        }
    }

    /**
     * 模型的个数
     */
    private int getModelCount() {
        return getModelList().size();
    }

    /**
     * 模型列表
     */
    private List<MeshModel> getModelList() {
        Group group = mMeshRespository.getSelectedGroup();
        // An empty list when no group is selected, which makes getModelCount return 0.
        if (group == null) return new ArrayList<>();
        MeshNetwork network = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
        return network.getModels(group);
    }


    /**
     * 导出
     */
    public  String exportMeshNetwork(String pass, boolean onArrary, String path) {
        return mMeshRespository.getMeshManagerApi().exportMeshNetwork(pass, onArrary, path);
    }

    /**
     * 导出
     */
    public String  exportMeshNetwork() {
        return mMeshRespository.getMeshManagerApi().exportMeshNetwork();

    }
    /**
     * 导入
     */
    public void importMeshNetwork(String data) {
        // The link is dropped first; the result arrives through importFinish or importFailed.
        disConnect();
        mMeshRespository.getMeshManagerApi().importMeshNetworkJson(data);
    }

    public void setConnectCallback(OnConnectCallback callback) {
        this.mOnConnectCallback = callback;
    }

    public void setOnConfigNetCallback(OnConfigNetCallback callback) {
        this.mOnConfigNetCallback = callback;
    }

    public void disConnect() {
        // The flag is set before disconnecting so the resulting status change is not forwarded to
        // OnConnectCallback.
        this.isActivity = true;
        mMeshRespository.disconnect(3);
    }

    //获取网络分配者
    public Provisioner provisioner(){
        MeshNetwork meshNetwork = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
        return meshNetwork.getSelectedProvisioner();
    }

    public Integer provisionerAddress(){
        MeshNetwork meshNetwork = mMeshRespository.getMeshNetworkLiveData().getMeshNetwork();
        return meshNetwork.getSelectedProvisioner().getProvisionerAddress();
    }

    public void clearMeshNetwork() {
        mMeshRespository.clearMeshNetwork();
    }

    public void loadMesh() {
        // Disconnects before the repository reloads the network.
        disConnect();
        mMeshRespository.loadMesh();
    }

    /**
     * 发送前台的指令
     */
    public void sendMeshMessage(String meshMessage) {
        // Delegates to the repository without any processing here.
        mMeshRespository.sendMeshMessage(meshMessage);
    }

    /**
     * 解析来自服务器返回的指令
     */
    public void parsingGatewayIotData(String mqttMessage) {
        // Received messages decoded here come back through the repository's callbacks.
        mMeshRespository.parsingGatewayIotData(mqttMessage);
    }

    /**
     * 文件内容合并
     */
    public String merge(String data, String meshUuid, boolean onArrary) {
        // Delegates to the repository and returns its result unchanged.
        return mMeshRespository.merge(data, meshUuid, onArrary);
    }
}
